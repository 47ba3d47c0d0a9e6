/*
 * Implements DngUtils.SetDngMetadataExecutor with one class whose kind, fixed at construction,
 * picks the DngUtilsExecutors setter that runs. execute() passes its four arguments on unchanged
 * and returns that setter's boolean, so what true or false means is whatever the chosen setter
 * reports. Kinds 0 to 19 each map to one setter, and every other value, negatives included, runs
 * setOpcodeList. The dispatcher holds no mutable state beyond the final kind.
 */
package com.samsung.android.camera.core2.util;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;

public final class DngMetadataExecutorDispatcher implements DngUtils.SetDngMetadataExecutor {
    /**
     * Selects the setter. For example, 7 runs setBlackLevel, while 20 or 99 falls through to
     * setOpcodeList.
     */
    public final int kind;

    public DngMetadataExecutorDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean execute(CaptureMetadata captureMetadata, ExtraBundle extraBundle, DngUtils.CamCapability camCapability, DngUtils.DngMetadata dngMetadata) {
        // The switch reads the final kind field directly. A new setter needs its own case before
        // default, because default absorbs every unlisted value.
        switch (kind) {
            case 0:
                return DngUtilsExecutors.setUniqueCameraModel(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 1:
                return DngUtilsExecutors.setColorMatrix(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 2:
                return DngUtilsExecutors.setForwardMatrix(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 3:
                return DngUtilsExecutors.setCameraCalibration(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 4:
                return DngUtilsExecutors.setAsShotNeutral(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 5:
                return DngUtilsExecutors.setBaselineExposure(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 6:
                return DngUtilsExecutors.setNoiseProfile(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 7:
                return DngUtilsExecutors.setBlackLevel(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 8:
                return DngUtilsExecutors.setWhiteLevel(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 9:
                return DngUtilsExecutors.setCfaPattern(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 10:
                return DngUtilsExecutors.setActiveArea(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 11:
                return DngUtilsExecutors.setDefaultCrop(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 12:
                return DngUtilsExecutors.setLensInfo(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 13:
                return DngUtilsExecutors.setExposureTime(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 14:
                return DngUtilsExecutors.setIsoSpeed(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 15:
                return DngUtilsExecutors.setFNumber(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 16:
                return DngUtilsExecutors.setFocalLength(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 17:
                return DngUtilsExecutors.setCalibrationIlluminant(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 18:
                return DngUtilsExecutors.setOrientation(captureMetadata, extraBundle, camCapability, dngMetadata);
            case 19:
                return DngUtilsExecutors.setDateTime(captureMetadata, extraBundle, camCapability, dngMetadata);
            // This is the catch-all: any kind outside 0 to 19, such as -1 or 25, calls
            // setOpcodeList rather than failing.
            default:
                return DngUtilsExecutors.setOpcodeList(captureMetadata, extraBundle, camCapability, dngMetadata);
        }
    }
}
