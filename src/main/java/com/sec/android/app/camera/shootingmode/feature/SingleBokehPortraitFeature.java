/*
 * Answers the capability queries for this portrait mode, mixing fixed answers with ConfigHolder
 * device flags, several of them chosen by the lens facing argument. Queries not overridden keep
 * the ShootingModeFeature defaults. The provider builds this object and forwards its queries to it
 * while the mode is current.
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

class SingleBokehPortraitFeature implements ShootingModeFeature {

    public SingleBokehPortraitFeature() {
    }

    @Override
    public CameraId getCameraId(int cameraId, int facingVariable, boolean hasAccessory) {
        // The camera id comes from the shared CameraShootingMode table under the single bokeh
        // portrait command id.
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, cameraId, facingVariable, hasAccessory);
    }

    @Override
    public Resolution getSeamlessPreviewResolution() {
        // The seamless preview size is fixed at 1440x1080 whatever the facing, and it pairs with
        // the seamless ratio change that this class also reports as supported.
        return Resolution.RESOLUTION_1440X1080;
    }

    @Override
    public SupportedBokehEffectType getSupportedBokehEffectType() {
        return SupportedBokehEffectType.SINGLE_BOKEH;
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int lensFacing) {
        return SupportedFaceDetectionType.BOTH;
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int lensFacing) {
        // Facing 0 has no flash, and every other facing gets photo flash. For example, facing 1
        // returns PHOTO_FLASH with no flag check.
        return (lensFacing == 0) ? SupportedFlashType.NOT_SUPPORTED : SupportedFlashType.PHOTO_FLASH;
    }

    @Override
    public SupportedNightType getSupportedNightType() {
        return SupportedNightType.PORTRAIT_NIGHT;
    }

    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        // This condition is the same one used by isAngleChangeSupported. Only facing 1 with front
        // dynamic FOV or sensor crop can zoom or change angle, so changing one without the other
        // would make the two answers disagree.
        if (lensFacing == 1 && (ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV) || ConfigHolder.isSupported(CameraFeature.SUPPORT_SENSOR_CROP)))
            return ZoomType.NORMAL;
        else
            return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public boolean isAngleChangeSupported(int lensFacing) {
        return lensFacing == 1 && (ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV) || ConfigHolder.isSupported(CameraFeature.SUPPORT_SENSOR_CROP));
    }

    @Override
    public boolean isBeautyFaceSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return true;
    }

    @Override
    public boolean isEffectSupported(int lensFacing) {
        // Effects follow the portrait filter flag alone and ignore the facing argument.
        return ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_FILTER);
    }

    @Override
    public boolean isFloatingShutterButtonSupported() {
        return true;
    }

    @Override
    public boolean isJpegRPictureFormatSupported() {
        return ConfigHolder.isSupported(CameraFeature.SUPPORT_JPEGR_PICTURE_FORMAT);
    }

    @Override
    public boolean isLiveHdrSupported(int lensFacing) {
        // The HDR flag is chosen by facing: facing 1 reads the single-bokeh HDR flag and other
        // facings read the general bokeh one. Low light detection below uses the same choice, so
        // the two answers always match.
        return ConfigHolder.isSupported(lensFacing == 1 ? CameraFeature.SUPPORT_SINGLE_BOKEH_HDR_CAPTURE : CameraFeature.SUPPORT_BOKEH_HDR_CAPTURE);
    }

    @Override
    public boolean isLowLightDetectionSupported(int lensFacing) {
        return ConfigHolder.isSupported(lensFacing == 1 ? CameraFeature.SUPPORT_SINGLE_BOKEH_HDR_CAPTURE : CameraFeature.SUPPORT_BOKEH_HDR_CAPTURE);
    }

    @Override
    public boolean isPalmDetectionSupported(int lensFacing) {
        return (lensFacing == 1);
    }

    @Override
    public boolean isPortraitMode() {
        return true;
    }

    @Override
    public boolean isSeamlessPreviewRatioChangeSupported() {
        return true;
    }

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    @Override
    public boolean isTakingPostProcessingPictureSupported() {
        return true;
    }

    @Override
    public boolean isTouchAeSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isWatchSupported() {
        return true;
    }

}
