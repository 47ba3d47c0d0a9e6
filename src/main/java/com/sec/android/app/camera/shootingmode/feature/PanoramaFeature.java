/*
 * Describes the panorama shooting mode. Exposure and white balance must be locked, touch
 * exposure-value, the level meter and the inclinometer are off, and pictures can be taken. Zoom
 * exists only as a physical lens switch, offered exactly when angle change is. CameraShootingMode
 * supplies both the preview size, from the panorama configuration map, and the camera id, under
 * the panorama command id.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Map;

class PanoramaFeature implements ShootingModeFeature {
    public PanoramaFeature() {}

    @Override
    public CameraId getCameraId(int cameraId, int position, boolean isSecureOnLockScreen) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_PANORAMA, cameraId, position, isSecureOnLockScreen);
    }

    @Override
    public boolean isAeAwbLockRequired(int lensFacing) {
        return true;
    }

    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int lensFacing) {
        return SupportedTouchEvType.NOT_SUPPORTED;
    }

    /**
     * The result is derived from isAngleChangeSupported, so any change to that check also changes
     * whether lens-physical zoom is reported.
     */
    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        return isAngleChangeSupported(lensFacing) ? ZoomType.LENS_PHYSICAL : ZoomType.NOT_SUPPORTED;
    }

    @Override
    public boolean isTouchAeSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isLevelMeterSupported() {
        return false;
    }

    /**
     * All three conditions must hold: facing 0, a back wide camera and panorama lens-type change.
     * For example, facing 1 always gets false whatever the keys say.
     */
    @Override
    public boolean isAngleChangeSupported(int lensFacing) {
        return lensFacing == 0 && ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                && ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_PANORAMA_LENS_TYPE_CHANGE);
    }

    @Override
    public boolean isInclinometerSupported(int lensFacing) {
        return false;
    }

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    /**
     * The camera id and device default are ignored; the size string comes from the panorama
     * configuration map.
     */
    @Override
    public Resolution getPreviewResolution(int cameraId, Resolution deviceDefaultResolution) {
        final Map<String, Object> value = ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PANORAMA);

        return Resolution.getResolution(CameraShootingMode.getPreviewSize(value));
    }

    @Override
    public boolean isFloatingShutterButtonSupported() {
        return true;
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return true;
    }
}
