/*
 * Describes the portrait shooting mode: dual bokeh effect, portrait night type, hardware face
 * detection, post-processed pictures and a fixed 1440x1080 seamless preview size. HDR, low-light
 * detection and filters depend on bokeh and portrait configuration keys read from ConfigHolder.
 * Angle change and zoom type both check the portrait seamless-zoom key first, and they interact,
 * because getSupportedZoomType calls isAngleChangeSupported for its lens-physical case.
 * CameraShootingMode resolves the camera id under the portrait command id.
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

class PortraitFeature implements ShootingModeFeature {
    public PortraitFeature() {}

    @Override
    public boolean isTouchAeSupported(int lensFacing) {
        return true;
    }

    /**
     * Live HDR and low-light detection share the bokeh HDR capture key, so they switch on or off
     * together for every facing.
     */
    @Override
    public boolean isLiveHdrSupported(int lensFacing) {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BOKEH_HDR_CAPTURE);
    }

    @Override
    public boolean isLowLightDetectionSupported(int lensFacing) {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BOKEH_HDR_CAPTURE);
    }

    @Override
    public boolean isAeAfLockSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isEffectSupported(int lensFacing) {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_PORTRAIT_FILTER);
    }

    @Override
    public boolean isBeautyFaceSupported(int lensFacing) {
        return true;
    }

    /**
     * With portrait seamless zoom set, only facing 1 may change angle. Without it, facing 1 needs
     * dynamic field of view or sensor crop, and any other facing needs bokeh lens-type change or
     * 2x portrait crop zoom. For example, facing 0 with only the crop-zoom key set returns true.
     */
    @Override
    public boolean isAngleChangeSupported(int lensFacing) {
        if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            return lensFacing == 1;
        } else {
            if (lensFacing == 1) {
                return (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)
                        || ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SENSOR_CROP));
            } else {
                return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)
                        || ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2);
            }
        }
    }

    @Override
    public SupportedBokehEffectType getSupportedBokehEffectType() {
        return SupportedBokehEffectType.DUAL_BOKEH;
    }

    @Override
    public boolean isPalmDetectionSupported(int lensFacing) {
        return lensFacing == 1;
    }

    /**
     * Facing 0 offers photo torch only with the bokeh torch flash key, and otherwise none; every
     * other facing reports photo flash.
     */
    @Override
    public SupportedFlashType getSupportedFlashType(int lensFacing) {
        return (lensFacing == 0)
                ? (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BOKEH_TORCH_FLASH)
                ? SupportedFlashType.PHOTO_TORCH : SupportedFlashType.NOT_SUPPORTED)
                : SupportedFlashType.PHOTO_FLASH;
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int lensFacing) {
        return SupportedFaceDetectionType.HW;
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return true;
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

    @Override
    public Resolution getSeamlessPreviewResolution() {
        return Resolution.RESOLUTION_1440X1080;
    }

    /**
     * Only facing 0 can zoom, and seamless zoom takes precedence, giving portrait zoom. Otherwise
     * the crop-zoom key is required, and since isAngleChangeSupported(0) is already true through
     * that same key, lens-physical zoom follows from the key alone. For example, bokeh lens-type
     * change set without crop zoom gives angle change but NOT_SUPPORTED here.
     */
    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        if (lensFacing == 0) {
            if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
                return ZoomType.PORTRAIT;
            } else if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2) && isAngleChangeSupported(lensFacing)) {
                return ZoomType.LENS_PHYSICAL;
            }
        }
        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public SupportedNightType getSupportedNightType() {
        return SupportedNightType.PORTRAIT_NIGHT;
    }

    @Override
    public CameraId getCameraId(int cameraId, int position, boolean isSecureOnLockScreen) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_PORTRAIT, cameraId, position, isSecureOnLockScreen);
    }

    @Override
    public boolean isTakingPostProcessingPictureSupported() {
        return true;
    }

    @Override
    public boolean isPerformanceStatsLogRequired() {
        return true;
    }

    @Override
    public boolean isPortraitMode() {
        return true;
    }

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }
}
