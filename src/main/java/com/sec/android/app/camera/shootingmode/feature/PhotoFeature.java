/*
 * Describes the photo shooting mode, which turns on burst and animated burst capture, effects,
 * beauty, live HDR, quick take, clean HDMI and other features as fixed answers. Facing-dependent
 * answers check facing 0 against back-camera keys and other facings against front-camera keys, all
 * read from ConfigHolder. Quick shutter, motion photo, post-processing and the JPEG-R format each
 * follow a single configuration key. CameraShootingMode resolves the camera id under the photo
 * command id.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.BriteLioZoomRangeType;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

public class PhotoFeature implements ShootingModeFeature {

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    @Override
    public boolean isBurstCaptureSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isAgifBurstCaptureSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isTouchAeSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isEffectSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isBeautyFaceSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isLiveHdrSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isAeAfLockSupported(int lensFacing) {
        return true;
    }

    /**
     * Only facing 1 can change angle, and only with dynamic field of view or sensor crop. Facing 0
     * never changes angle here, even though it always gets normal zoom.
     */
    @Override
    public boolean isAngleChangeSupported(int lensFacing) {
        return lensFacing == 1 && (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)
                || ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SENSOR_CROP));
    }

    /**
     * Facing 0 reads the back high-resolution key; any other facing reads the front one.
     */
    @Override
    public boolean isHighResolutionSupported(int lensFacing) {
        return (lensFacing == 0)
                ? ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION)
                : ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_HIGH_RESOLUTION);
    }

    @Override
    public boolean isLowLightDetectionSupported(int lensFacing) {
        return true;
    }

    /**
     * Stereo capture needs facing 0 and the stereo key; facing 1 gives false regardless.
     */
    @Override
    public boolean isStereoCaptureSupported(int lensFacing) {
        return lensFacing == 0 && ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_STEREO_CAPTURE);
    }

    @Override
    public boolean isPriveZaSupported(int lensFacing) {
        return lensFacing == 0;
    }

    @Override
    public boolean isQuickShutterSupported() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_QUICK_SHUTTER);
    }

    @Override
    public boolean isPalmDetectionSupported(int lensFacing) {
        return lensFacing == 1;
    }

    @Override
    public boolean isMotionPhotoSupported() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_MOTION_PHOTO);
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return true;
    }

    @Override
    public boolean isTakingPostProcessingPictureSupported() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_TO_USE_PPP);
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
    public boolean isJpegRPictureFormatSupported() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_JPEGR_PICTURE_FORMAT);
    }

    /**
     * The size is fixed at 1920x1440, the same as the night mode and larger than portrait's
     * 1440x1080.
     */
    @Override
    public Resolution getSeamlessPreviewResolution() {
        return Resolution.RESOLUTION_1920X1440;
    }

    /**
     * The conditional operator binds last, so the whole or-chain decides the result. Facing 0
     * always gets normal zoom, and any other facing gets it when dynamic field of view, front wide
     * camera or sensor crop is set. For example, facing 1 with only sensor crop set yields NORMAL.
     */
    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        return lensFacing == 0 || ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)
                || ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                || ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SENSOR_CROP)
                ? ZoomType.NORMAL : ZoomType.NOT_SUPPORTED;
    }

    /**
     * This parses as (facing 0 with seamless zoom or a back wide camera) or a front wide camera.
     * The front-wide key is not tied to a facing, so on its own it enables the bar for every
     * facing, including facing 0 without seamless zoom or a back wide camera.
     */
    @Override
    public boolean isZoomBarSupported(int lensFacing) {
        return (lensFacing == 0 && (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                || ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)))
                || ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA);
    }

    /**
     * Facing 0 uses hardware face detection only; other facings report both kinds.
     */
    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int lensFacing) {
        return (lensFacing == 0) ? SupportedFaceDetectionType.HW : SupportedFaceDetectionType.BOTH;
    }

    @Override
    public SupportedNightType getSupportedNightType() {
        return SupportedNightType.PHOTO_NIGHT;
    }

    /**
     * Facing 0 offers photo flash only when the camera flash key is set, and otherwise none. Every
     * other facing reports photo flash without any key check.
     */
    @Override
    public SupportedFlashType getSupportedFlashType(int lensFacing) {
        return (lensFacing == 0)
                ? (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_CAMERA_FLASH)
                ? SupportedFlashType.PHOTO_FLASH : SupportedFlashType.NOT_SUPPORTED)
                : SupportedFlashType.PHOTO_FLASH;
    }

    @Override
    public boolean isQuickTakeSupported() {
        return true;
    }

    @Override
    public CameraId getCameraId(int cameraId, int position, boolean isSecureOnLockScreen) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_PHOTO, cameraId, position, isSecureOnLockScreen);
    }

    @Override
    public boolean isPerformanceStatsLogRequired() {
        return true;
    }

    @Override
    public BriteLioZoomRangeType getBriteLioZoomRangeType() {
        return BriteLioZoomRangeType.PHOTO;
    }

    @Override
    public boolean isAccessibilitySmartFocusShotSupported() {
        return true;
    }
}
