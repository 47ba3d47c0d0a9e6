/*
 * Answers capability queries for the single-take video shooting mode; each answer is a constant or
 * is derived from the facing argument and device feature flags read through FeatureChecker on
 * every call. No state is kept, so the methods can be called in any order and give the same answer
 * for the same facing and flags.
 */
package app.camera.shooting;

import app.animation.RecordingPresetMap;
import app.camera2.ShootingModeUtil;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.EncodingType;
import app.camera.settings.FlashType;
import com.sec.android.app.camera.interfaces.ZoomType;

import java.util.Collections;
import java.util.Map;

public final class ElreVioCapability implements CameraCapabilities {
    @Override
    public final CameraId createSession(int facing, int index, boolean flag) {
        // The session id depends only on the three arguments, which are passed on unchanged with
        // the single-take video command.
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO, facing, index, flag);
    }

    @Override
    public final boolean isParameterSupported(int facing) {
        return facing == 1;
    }

    @Override
    public final boolean isSceneModeSupported(int facing) {
        return !FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT);
    }

    @Override
    public final boolean isEffectModeSupported(int facing) {
        return true;
    }

    @Override
    public final boolean isAntiBandingSupported(int facing) {
        // The beauty flag must be on first; then facing 1 passes on its own, while any other
        // facing also needs back video beauty. Example: beauty on and back beauty off gives true
        // for facing 1 and false for facing 0.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_BEAUTY) && (facing == 1 || FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY));
    }

    @Override
    public final boolean isColorEffectSupported(int facing) {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA) || facing == 1;
    }

    @Override
    public final boolean isRecordingSupported(int facing) {
        return true;
    }

    @Override
    public final ZoomType getStabilizationMode(int facing) {
        // Facing 1 returns before any flag is read, so LENS_PHYSICAL needs another facing plus the
        // multi-camera flag.
        if (facing == 1) {
            return ZoomType.NOT_SUPPORTED;
        }
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA) ? ZoomType.LENS_PHYSICAL : ZoomType.NOT_SUPPORTED;
    }

    @Override
    public final FlashType getHdrMode(int facing) {
        // Only facing 0 with the multi-camera flag gets VIDEO_TORCH; facing values other than 0
        // and 1 also fall to NOT_SUPPORTED.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA) || facing != 0) {
            return FlashType.NOT_SUPPORTED;
        }
        return FlashType.VIDEO_TORCH;
    }

    @Override
    public final boolean applyMute(boolean enabled) {
        return true;
    }

    @Override
    public final EncodingType getFaceDetectionMode(int facing) {
        return EncodingType.HW;
    }

    @Override
    public final boolean isMeteringLocked() {
        return true;
    }

    @Override
    public final boolean isTimerRunning() {
        return true;
    }

    @Override
    public final boolean isFocusPeaking() {
        return true;
    }

    @Override
    public final boolean isExposureCompensationSupported(int facing) {
        return !FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_CONTINUOUS_AF);
    }

    @Override
    public final boolean isBokehSupported() {
        return true;
    }

    @Override
    public final Map getSupportedFeatures(int facing) {
        // A new map is built on each call and wrapped read-only, so a caller that tries to modify
        // it gets UnsupportedOperationException.
        return Collections.unmodifiableMap(new RecordingPresetMap(5, false));
    }
}
