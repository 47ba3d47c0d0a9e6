/*
 * Implements JpegUtils.SetJpegMetadataExecutor so that one class stands for 23 JpegUtils setters,
 * with kind, fixed at construction, choosing which one receives the JpegMetadataExecutorData.
 * Every setter is void, so execute() reports nothing back. Any effect shows only through the data
 * object or the setter itself. The class holds no state beyond kind.
 */
package com.samsung.android.camera.core2.util;

public final class JpegMetadataExecutorDispatcher implements JpegUtils.SetJpegMetadataExecutor {
    /**
     * Kinds 0 to 21 map one-to-one to setters; for example, 5 runs setExposureTime. Kind 22, or
     * any other unlisted value, runs setColorSpace.
     */
    public final int kind;

    public JpegMetadataExecutorDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(JpegUtils.JpegMetadataExecutorData jpegMetadataExecutorData) {
        // Each execute call invokes exactly one setter. Filling several fields therefore takes one
        // dispatcher per kind, and the caller decides the order in which they run.
        switch (kind) {
            case 0:
                JpegUtils.setMake(jpegMetadataExecutorData);
                return;
            case 1:
                JpegUtils.setModel(jpegMetadataExecutorData);
                return;
            case 2:
                JpegUtils.setSoftware(jpegMetadataExecutorData);
                return;
            case 3:
                JpegUtils.setDateTime(jpegMetadataExecutorData);
                return;
            case 4:
                JpegUtils.setOrientation(jpegMetadataExecutorData);
                return;
            case 5:
                JpegUtils.setExposureTime(jpegMetadataExecutorData);
                return;
            case 6:
                JpegUtils.setFNumber(jpegMetadataExecutorData);
                return;
            case 7:
                JpegUtils.setIsoSpeed(jpegMetadataExecutorData);
                return;
            case 8:
                JpegUtils.setFocalLength(jpegMetadataExecutorData);
                return;
            case 9:
                JpegUtils.setFlash(jpegMetadataExecutorData);
                return;
            case 10:
                JpegUtils.setWhiteBalance(jpegMetadataExecutorData);
                return;
            case 11:
                JpegUtils.setExposureProgram(jpegMetadataExecutorData);
                return;
            case 12:
                JpegUtils.setMeteringMode(jpegMetadataExecutorData);
                return;
            case 13:
                JpegUtils.setExposureBias(jpegMetadataExecutorData);
                return;
            case 14:
                JpegUtils.setDigitalZoomRatio(jpegMetadataExecutorData);
                return;
            case 15:
                JpegUtils.setFocalLengthIn35mm(jpegMetadataExecutorData);
                return;
            case 16:
                JpegUtils.setSceneCaptureType(jpegMetadataExecutorData);
                return;
            case 17:
                JpegUtils.setImageUniqueId(jpegMetadataExecutorData);
                return;
            case 18:
                JpegUtils.setLensModel(jpegMetadataExecutorData);
                return;
            case 19:
                JpegUtils.setApertureValue(jpegMetadataExecutorData);
                return;
            case 20:
                JpegUtils.setShutterSpeedValue(jpegMetadataExecutorData);
                return;
            case 21:
                JpegUtils.setBrightnessValue(jpegMetadataExecutorData);
                return;
            // Default catches every kind outside 0 to 21, so an out-of-range kind writes the color
            // space rather than throwing.
            default:
                JpegUtils.setColorSpace(jpegMetadataExecutorData);
        }
    }
}
