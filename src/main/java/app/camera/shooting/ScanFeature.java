/*
 * Supplies the capability answers for the mode created with SHOOTING_MODE_SCAN. Two answers follow
 * feature flags read through FeatureChecker, and the rest are constants; no state is kept.
 */
package app.camera.shooting;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.FlashType;
import app.camera2.ShootingModeUtil;

public final class ScanFeature implements CameraCapabilities {
    @Override
    public boolean isSmoothZoomSupported() {
        // The result follows SUPPORT_JPEGR_PICTURE_FORMAT, the same rule the pro photo and single
        // bokeh sets use.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_JPEGR_PICTURE_FORMAT);
    }

    @Override
    public CameraId createSession(int shootingModeType, int cameraId, boolean isExtraCamera) {
        // Passes this mode's command constant to ShootingModeUtil, with the caller arguments
        // unchanged.
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_SCAN, shootingModeType, cameraId, isExtraCamera);
    }

    @Override
    public boolean isVideoSizeSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isRecordingSupported(int cameraId) {
        return true;
    }

    @Override
    public FlashType getHdrMode(int cameraId) {
        // PHOTO_FLASH for every camera id.
        return FlashType.PHOTO_FLASH;
    }

    @Override
    public boolean isPaused() {
        return true;
    }

    @Override
    public boolean isRecordingActive() {
        // Reads the QUICK_SHUTTER flag on every call rather than caching it.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_QUICK_SHUTTER);
    }

    @Override
    public boolean isFocusPeaking() {
        return true;
    }
}
