/*
 * Answers capability queries for the pro photo shooting mode, with no fields and no shared state.
 * Most answers are fixed. Histogram, presets, high resolution and JPEG-R follow ConfigHolder flags
 * read on each call. DOF adapter, PriveZa, high resolution, angle change and palm detection split
 * on the facing value. Queries not overridden here take the interface default.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

class ProFeature implements ShootingModeFeature {
    public ProFeature() {}

    /**
     * Delegates to CameraShootingMode with the pro command id and the caller's arguments
     * unchanged.
     */
    @Override
    public CameraId getCameraId(int lensFacing, int physicalCameraId, boolean cameraSwitch) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_PRO, lensFacing, physicalCameraId, cameraSwitch);
    }

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int facing) {
        return SupportedFaceDetectionType.HW;
    }

    /**
     * Photo flash is reported for every facing; the argument is not consulted.
     */
    @Override
    public SupportedFlashType getSupportedFlashType(final int lensFacing) {
        return SupportedFlashType.PHOTO_FLASH;
    }

    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int lensFacing) {
        return SupportedTouchEvType.NOT_SUPPORTED;
    }

    @Override
    public boolean isHistogramSupported(int lensFacing) {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_HISTOGRAM);
    }

    /**
     * Only facing 0 reports a DOF adapter, and isPriveZaSupported uses the same split.
     */
    @Override
    public boolean isDofAdapterSupported(int lensFacing) {
        return lensFacing == 0;
    }

    @Override
    public boolean isProManualSupported() {
        return true;
    }

    @Override
    public boolean isPresetSupported() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_PRO_MODE_PRESETS);
    }

    @Override
    public boolean isPriveZaSupported(int facing) {
        return facing == 0;
    }

    @Override
    public boolean isDivideAeAfSupported(int lensFacing) {
        return true;
    }

    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        return ZoomType.LENS_PHYSICAL;
    }

    @Override
    public boolean isFloatingShutterButtonSupported() {
        return true;
    }

    /**
     * Requires both facing 0 and the back pro high-resolution flag. For other facings the flag is
     * not read, because && short-circuits.
     */
    @Override
    public boolean isHighResolutionSupported(int facing) {
        return facing == 0 && ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION);
    }

    /**
     * Angle change is reported only for facing 1, the opposite of the facing that
     * isDofAdapterSupported and isHighResolutionSupported accept.
     */
    @Override
    public boolean isAngleChangeSupported(int facing) {
        return facing == 1;
    }

    @Override
    public boolean isTouchAeSupported(int facing) {
        return true;
    }

    @Override
    public boolean isWatchSupported() {
        return true;
    }

    @Override
    public boolean isPalmDetectionSupported(int facing) {
        return facing == 1;
    }

    @Override
    public boolean isSeamlessPreviewRatioChangeSupported() {
        return true;
    }

    @Override
    public boolean isJpegRPictureFormatSupported() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_JPEGR_PICTURE_FORMAT);
    }

    /**
     * A fixed size returned whatever the state. It pairs with
     * isSeamlessPreviewRatioChangeSupported, which reports true.
     */
    @Override
    public Resolution getSeamlessPreviewResolution() {
        return Resolution.RESOLUTION_1920X1440;
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return true;
    }
}
