/*
 * Supplies the capability answers for the mode created with SHOOTING_MODE_PRO. Most answers are
 * constants or depend only on whether the camera id is 0 or 1. A few read a device feature flag
 * through FeatureChecker, and nothing is stored between calls.
 */
package app.camera.shooting;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.EncodingType;
import app.camera.settings.FlashType;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera.settings.SurfaceMode;
import app.camera2.ShootingModeUtil;

public final class ProPhotoFeature implements CameraCapabilities {
    @Override
    public boolean isSmoothZoomSupported() {
        // The result follows SUPPORT_JPEGR_PICTURE_FORMAT directly; the scan and single bokeh
        // feature sets use the same rule.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_JPEGR_PICTURE_FORMAT);
    }

    @Override
    public CameraId createSession(int shootingModeType, int cameraId, boolean isExtraCamera) {
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_PRO, shootingModeType, cameraId, isExtraCamera);
    }

    @Override
    public boolean isWhiteBalanceSupported(int cameraId) {
        // Only id 0 qualifies; id 1 and any other value return false.
        return cameraId == 0;
    }

    @Override
    public boolean isIsoSupported(int cameraId) {
        // The camera id is ignored, and the HISTOGRAM flag alone decides.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM);
    }

    @Override
    public boolean isColorEffectSupported(int cameraId) {
        return cameraId == 1;
    }

    @Override
    public boolean isRecordingSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isStabilizationSupported(int cameraId) {
        return cameraId == 0;
    }

    @Override
    public boolean isZooming() {
        return true;
    }

    @Override
    public ZoomType getStabilizationMode(int cameraId) {
        // Id 1 maps to NORMAL, and every other id, not just 0, falls through to LENS_PHYSICAL.
        if (cameraId == 1) {
            return ZoomType.NORMAL;
        }
        return ZoomType.LENS_PHYSICAL;
    }

    @Override
    public FlashType getHdrMode(int cameraId) {
        // The answer is PHOTO_FLASH for every camera id.
        return FlashType.PHOTO_FLASH;
    }

    @Override
    public boolean isMuted() {
        return true;
    }

    @Override
    public boolean isPaused() {
        return true;
    }

    @Override
    public boolean applyMute(boolean isMuteNeeded) {
        return true;
    }

    @Override
    public SurfaceMode getColorMode(int cameraId) {
        // NOT_SUPPORTED is returned for every camera id.
        return SurfaceMode.NOT_SUPPORTED;
    }

    @Override
    public boolean isSceneOptionSupported(int cameraId) {
        return true;
    }

    @Override
    public EncodingType getFaceDetectionMode(int cameraId) {
        return EncodingType.HW;
    }

    @Override
    public boolean isRawCaptureSupported() {
        return true;
    }

    @Override
    public Resolution getDefaultResolution() {
        // A fixed default that depends on neither the camera id nor any flag.
        return Resolution.RESOLUTION_1920X1440;
    }

    @Override
    public boolean isAudioSourceSupported(int cameraId) {
        // Short-circuit: for any id other than 0 the high resolution flag is not read and the
        // result is false.
        return cameraId == 0 &&
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION);
    }

    @Override
    public boolean isTimerRunning() {
        return true;
    }

    @Override
    public boolean isFocusPeaking() {
        return true;
    }

    @Override
    public boolean isParameterSupported(int cameraId) {
        // Only camera id 1 returns true.
        return cameraId == 1;
    }
}
