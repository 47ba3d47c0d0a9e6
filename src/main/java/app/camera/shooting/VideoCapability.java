/*
 * Answers capability queries for the standard video shooting mode. Answers are constants,
 * comparisons of the facing argument with 0 or 1, or a single device feature flag read through
 * FeatureChecker, and some combine a facing test with a flag. Flags are read on every call with
 * nothing cached, so a changed flag shows up on the next query.
 */
package app.camera.shooting;

import app.camera2.ShootingModeUtil;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.EncodingType;
import app.camera.settings.FlashType;
import com.sec.android.app.camera.interfaces.ZoomType;

public final class VideoCapability implements CameraCapabilities {
    @Override
    public final CameraId createSession(int facing, int index, boolean flag) {
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_VIDEO, facing, index, flag);
    }

    @Override
    public final boolean isParameterSupported(int facing) {
        return facing == 1;
    }

    @Override
    public final boolean isSceneModeSupported(int facing) {
        return true;
    }

    @Override
    public final boolean isFlashModeSupported(int facing) {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO);
    }

    @Override
    public final boolean isAntiBandingSupported(int facing) {
        // Facing 1 is true without reading the flag; any other facing follows the back video
        // beauty flag.
        return facing == 1 || FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY);
    }

    @Override
    public final boolean isPictureSizeSupported(int facing) {
        // Both must hold, facing 0 and the stereo capture flag; facing 1 is false even when the
        // flag is on.
        return facing == 0 && FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE);
    }

    @Override
    public final boolean isRecordingPaused() {
        return true;
    }

    @Override
    public final boolean isVideoSizeSupported(int facing) {
        return true;
    }

    @Override
    public final boolean isRecordingSupported(int facing) {
        return true;
    }

    @Override
    public final boolean isStabilizationSupported(int facing) {
        // Only facing 0 is true; no flag is consulted.
        return facing == 0;
    }

    @Override
    public final boolean isLowLightMode() {
        // Takes no facing, so the answer is the same for every facing.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING);
    }

    @Override
    public final boolean isSlowMotionSupported() {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE);
    }

    @Override
    public final boolean isHdrModeSupported(int facing) {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS);
    }

    @Override
    public final boolean isZoomEnabled() {
        return true;
    }

    @Override
    public final boolean isAutoFocusSupported() {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE);
    }

    @Override
    public final ZoomType getStabilizationMode(int facing) {
        // Facing 0 always gives VIDEO; another facing needs either the dual-recording flag or the
        // front digital zoom flag, which comes from app.camera.feature.CameraFeature rather than
        // the app.feature2 class used elsewhere. Example: facing 1 with both flags off gives
        // NOT_SUPPORTED.
        return (facing == 0 || FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE) || FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) ? ZoomType.VIDEO : ZoomType.NOT_SUPPORTED;
    }

    @Override
    public final boolean isFaceDetectionRunning() {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING);
    }

    @Override
    public final FlashType getHdrMode(int facing) {
        // Only facing 0 is offered VIDEO_TORCH.
        if (facing != 0) {
            return FlashType.NOT_SUPPORTED;
        }
        return FlashType.VIDEO_TORCH;
    }

    @Override
    public final boolean isInitialized() {
        // This flag also comes from app.camera.feature.CameraFeature.
        return FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_SPATIAL_AUDIO);
    }

    @Override
    public final boolean applyMute(boolean enabled) {
        return true;
    }

    @Override
    public final boolean isVideoStabilized() {
        return true;
    }

    @Override
    public final boolean isExposureSupported(int facing) {
        // Night video is limited to facing 0, and the flag is read only after the facing test
        // passes.
        return facing == 0 && FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO);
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
    public final boolean isOisSupported() {
        return true;
    }

    @Override
    public final boolean isTrackingEnabled() {
        return true;
    }

    @Override
    public final boolean isOverlayVisible() {
        return true;
    }

    @Override
    public final boolean isAudioSourceSupported(int facing) {
        // Same pattern: facing 0 and the back high resolution flag must both be true.
        return facing == 0 && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION);
    }

    @Override
    public final boolean isTimerRunning() {
        return true;
    }

    @Override
    public final boolean isHighResolutionSupported() {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV);
    }
}
