/*
 * Describes the night shooting mode's capabilities, mostly as per-facing checks on configuration
 * keys read from ConfigHolder. Facing 0 is checked against the rear-lens and night-zoom keys, and
 * facing 1 against the front dynamic field-of-view, sensor-crop and front-angle keys. The
 * angle-change, zoom-type and zoom-bar answers are built from these same keys. Flash is never
 * offered, face detection is hardware, and the seamless preview size is fixed; CameraShootingMode
 * resolves the camera id under the night command id.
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

public class NightFeature implements ShootingModeFeature {
    @Override
    public boolean isTouchAeSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isLiveHdrSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isLowLightDetectionSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isAeAfLockSupported(int lensFacing) {
        return lensFacing == 0;
    }

    /**
     * For facing 1, the front-angle key is required plus either dynamic field of view or sensor
     * crop. For any other facing, the rear-lens key is required and night zoom must be off, so on
     * facing 0 angle change and night zoom never coexist. Example: facing 1 with sensor crop and
     * front angle, but no dynamic field of view, gets angle change here while getSupportedZoomType
     * reports no zoom.
     */
    @Override
    public boolean isAngleChangeSupported(int lensFacing) {
        return lensFacing == 1
                ? (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)
                    || ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SENSOR_CROP))
                    && ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_NIGHT_MODE_FRONT_ANGLE)
                : ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_NIGHT_MODE_REAR_LENS)
                    && !ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_NIGHT_MODE_ZOOM);
    }

    @Override
    public boolean isPalmDetectionSupported(int lensFacing) {
        return lensFacing == 1;
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int lensFacing) {
        return SupportedFlashType.NOT_SUPPORTED;
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int lensFacing) {
        return SupportedFaceDetectionType.HW;
    }

    @Override
    public SupportedNightType getSupportedNightType() {
        return SupportedNightType.NIGHT;
    }

    /**
     * This parses as (facing 0 and night zoom) or (facing 1 with dynamic field of view and front
     * angle). Unlike isAngleChangeSupported, sensor crop alone does not qualify facing 1 here.
     */
    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        if (lensFacing == 0 && ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_NIGHT_MODE_ZOOM)
                || (lensFacing == 1
                    && ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)
                    && ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_NIGHT_MODE_FRONT_ANGLE))) {
            return ZoomType.NIGHT;
        }
        return ZoomType.NOT_SUPPORTED;
    }

    /**
     * This matches only the facing-0 branch of getSupportedZoomType, so a facing-1 night zoom gets
     * no zoom bar.
     */
    @Override
    public boolean isZoomBarSupported(int lensFacing) {
        return lensFacing == 0 && ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_NIGHT_MODE_ZOOM);
    }

    /**
     * Seamless zoom and a back tele camera must both be configured; either key alone gives false.
     */
    @Override
    public boolean isTeleLensSupported() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                && ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BACK_TELE_CAMERA);
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return true;
    }

    @Override
    public CameraId getCameraId(int cameraId, int position, boolean isSecureOnLockScreen) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_NIGHT, cameraId, position, isSecureOnLockScreen);
    }

    @Override
    public boolean isTakingPostProcessingPictureSupported() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT);
    }

    @Override
    public boolean isSeamlessPreviewRatioChangeSupported() {
        return true;
    }

    @Override
    public boolean isFloatingShutterButtonSupported() {
        return true;
    }

    @Override
    public boolean isWatchSupported() {
        return true;
    }

    @Override
    public Resolution getSeamlessPreviewResolution() {
        return Resolution.RESOLUTION_1920X1440;
    }

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    @Override
    public boolean isJpegRPictureFormatSupported() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_JPEGR_PICTURE_FORMAT);
    }
}
