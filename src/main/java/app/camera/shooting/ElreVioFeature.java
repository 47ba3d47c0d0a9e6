/*
 * Answers capability queries for the mode whose session is created with SHOOTING_MODE_SINGLE_TAKE.
 * Some answers are constants. Others read a device feature flag through FeatureChecker, and a few
 * of those also branch on the camera id. No state is kept, so every call recomputes its answer
 * from the flags, and the same flags always give the same result.
 */
package app.camera.shooting;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.EncodingType;
import app.camera.settings.FlashType;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera2.ShootingModeUtil;

public final class ElreVioFeature implements CameraCapabilities {
    @Override
    public boolean isSceneModeSupported(int cameraId) {
        // The flag is inverted: the answer is true only while SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT
        // is off, and the camera id is never consulted.
        return !FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT);
    }

    @Override
    public CameraId createSession(int shootingModeType, int cameraId, boolean isExtraCamera) {
        // Id resolution is handed to ShootingModeUtil with this mode's command constant, and the
        // three caller arguments are passed through unchanged.
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_SINGLE_TAKE, shootingModeType, cameraId, isExtraCamera);
    }

    @Override
    public boolean isEffectModeSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isAntiBandingSupported(int cameraId) {
        // The beauty flag gates everything: with it off, every camera id gets false before the id
        // is looked at.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_BEAUTY)) {
            return false;
        }

        // With the beauty flag on, id 1 is always supported, while any other id, for example 0,
        // falls through to the back video beauty flag.
        if (cameraId == 1) {
            return true;
        }

        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY);
    }

    @Override
    public boolean isColorEffectSupported(int cameraId) {
        // With the multi-camera flag on, every id is supported; otherwise only id 1 is.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            return true;
        }

        return cameraId == 1;
    }

    @Override
    public boolean isRecordingSupported(int cameraId) {
        return true;
    }

    @Override
    public ZoomType getStabilizationMode(int cameraId) {
        // Id 1 is tested first, so it gets NOT_SUPPORTED even when the multi-camera flag is on;
        // other ids get LENS_PHYSICAL only with that flag.
        if (cameraId == 1) {
            return ZoomType.NOT_SUPPORTED;
        }

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            return ZoomType.LENS_PHYSICAL;
        }

        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public FlashType getHdrMode(int cameraId) {
        // Both conditions must hold: id 0 with the multi-camera flag gives VIDEO_TORCH, while id 0
        // without it, or any other id, gives NOT_SUPPORTED.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)
                && cameraId == 0) {
            return FlashType.VIDEO_TORCH;
        }

        return FlashType.NOT_SUPPORTED;
    }

    @Override
    public boolean applyMute(boolean isMuteNeeded) {
        // Returns true whatever isMuteNeeded is.
        return true;
    }

    @Override
    public EncodingType getFaceDetectionMode(int cameraId) {
        return EncodingType.HW;
    }

    @Override
    public boolean isMeteringLocked() {
        return true;
    }

    @Override
    public boolean isExposureCompensationSupported(int cameraId) {
        // Inverted again: true only while SUPPORT_SINGLE_TAKE_CONTINUOUS_AF is off, for every
        // camera id.
        return !FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_CONTINUOUS_AF);
    }

    @Override
    public boolean isTimerRunning() {
        return true;
    }

    @Override
    public boolean isExposureLocked() {
        return false;
    }

    @Override
    public boolean isFocusPeaking() {
        return true;
    }

    @Override
    public boolean isBokehSupported() {
        return true;
    }

    @Override
    public boolean isParameterSupported(int cameraId) {
        // Only camera id 1 returns true.
        return cameraId == 1;
    }
}
