/*
 * Adapts the DngUtils tag setters to the SetDngMetadataExecutor interface so that each setter can
 * be held as an object. The mode given at construction picks one of twenty-one static setters.
 * execute forwards its four arguments to that setter unchanged and returns the setter's boolean as
 * its own result. The instance holds no other state, so one object per mode can be reused for any
 * number of calls.
 */
package com.samsung.android.camera.core2.util;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;

public final class DngMetadataExecutor implements DngUtils.SetDngMetadataExecutor {
    /**
     * Selects the setter: 0 to 19 map to the cases in order, and every other value, such as 20 or
     * -1, maps to setUniqueCameraModelTag.
     */
    public final int mode;

    public DngMetadataExecutor(int mode) {
        this.mode = mode;
    }

    /**
     * The result is whatever the chosen setter returns. No argument is checked or altered here, so
     * null handling is left entirely to the setter.
     */
    @Override
    public final boolean execute(CaptureMetadata captureMetadata, ExtraBundle extraBundle, DngUtils.CamCapability camCapability, DngUtils.DngMetadata dngMetadata) {
        int mode = this.mode;
        // Case order runs orientation, description, date-time, exposure time, ISO, aperture, focal
        // length, AsShotNeutral, then the colour, forward and calibration matrices. It continues
        // with reference illuminant, black and white levels, noise profile, lens shading, opcode
        // list, make, model and software. Renumbering a case changes which tag each stored mode
        // value sets.
        switch (mode) {
            case 0:
                return DngUtils.setOrientationTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 1:
                return DngUtils.setDescriptionTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 2:
                return DngUtils.setDateTimeTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 3:
                return DngUtils.setExposureTimeTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 4:
                return DngUtils.setIsoTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 5:
                return DngUtils.setApertureTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 6:
                return DngUtils.setFocalLengthTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 7:
                return DngUtils.setAsShotNeutralTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 8:
                return DngUtils.setColorMatrixTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 9:
                return DngUtils.setForwardMatrixTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 10:
                return DngUtils.setCalibrationMatrixTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 11:
                return DngUtils.setReferenceIlluminantTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 12:
                return DngUtils.setBlackLevelTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 13:
                return DngUtils.setWhiteLevelTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 14:
                return DngUtils.setNoiseProfileTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 15:
                return DngUtils.setLensShadingTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 16:
                return DngUtils.setOpcodeListTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 17:
                return DngUtils.setMakeTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 18:
                return DngUtils.setModelTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 19:
                return DngUtils.setSoftwareTag(captureMetadata, extraBundle, camCapability, dngMetadata);
            // Mode 20, or any value not listed above, reaches this branch.
            default:
                return DngUtils.setUniqueCameraModelTag(captureMetadata, extraBundle, camCapability, dngMetadata);
        }
    }
}
