/*
 * Supplies the capability answers for the mode created with SHOOTING_MODE_PRO_VIDEO. Each answer
 * is a constant, a single feature flag read through FeatureChecker, or a flag combined with a
 * camera id test. getSupportedFeatures builds a fresh read-only preset map on every call. The
 * class keeps no state, so its results change only when the flags do.
 */
package app.camera.shooting;

import app.animation.RecordingPresetMap;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.EncodingType;
import app.camera.settings.FlashType;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera.settings.SurfaceMode;
import app.camera2.ShootingModeUtil;

import java.util.Collections;
import java.util.Map;

public final class ProVideoFeature implements CameraCapabilities {
    @Override
    public boolean isTorchAvailable() {
        // The result is whatever SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL holds.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL);
    }

    @Override
    public boolean isFlashModeSupported(int cameraId) {
        // The camera id is ignored, and SUPPORT_LOG_VIDEO alone decides.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO);
    }

    @Override
    public CameraId createSession(int shootingModeType, int cameraId, boolean isExtraCamera) {
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_PRO_VIDEO, shootingModeType, cameraId, isExtraCamera);
    }

    @Override
    public boolean isWhiteBalanceSupported(int cameraId) {
        // True only when the DOF adapter flag is on and the id is 0; the flag is read first, even
        // for other ids.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DOF_ADAPTER)
                && cameraId == 0;
    }

    @Override
    public boolean isIsoSupported(int cameraId) {
        // The camera id is ignored, and the HISTOGRAM flag alone decides.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM);
    }

    @Override
    public boolean isRecordingPaused() {
        return true;
    }

    @Override
    public boolean isRecordingSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isStabilizationSupported(int cameraId) {
        // Only id 0 qualifies.
        return cameraId == 0;
    }

    @Override
    public boolean isZooming() {
        return true;
    }

    @Override
    public boolean isAutoFocusSupported() {
        // Follows SUPPORT_VIDEO_HIGH_BITRATE.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE);
    }

    @Override
    public ZoomType getStabilizationMode(int cameraId) {
        if (cameraId == 1) {
            // For id 1 the answer depends on SUPPORT_FRONT_DIGITAL_ZOOM. That flag is read from
            // app.camera.feature.CameraFeature rather than the app.feature2 class imported above,
            // so the fully qualified name has to stay.
            if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
                return ZoomType.VIDEO;
            } else {
                return ZoomType.NOT_SUPPORTED;
            }
        } else {
            // Every id other than 1 gets LENS_PHYSICAL, with no flag read.
            return ZoomType.LENS_PHYSICAL;
        }
    }

    @Override
    public boolean isReady() {
        // Follows the touch AF/AE flag for this mode.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE);
    }

    @Override
    public FlashType getHdrMode(int cameraId) {
        // Id 0 gets VIDEO_TORCH and every other id gets NOT_SUPPORTED.
        if (cameraId == 0) {
            return FlashType.VIDEO_TORCH;
        }
        return FlashType.NOT_SUPPORTED;
    }

    @Override
    public boolean isAfModeSupported(int cameraId) {
        // True only when the anamorphic lens flag is on and the id is 0.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS)
                && cameraId == 0;
    }

    @Override
    public boolean isMuted() {
        return true;
    }

    @Override
    public boolean isInitialized() {
        // This flag also comes from the fully qualified app.camera.feature.CameraFeature class,
        // not the imported one.
        return FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_SPATIAL_AUDIO);
    }

    @Override
    public boolean applyMute(boolean isMuteNeeded) {
        return true;
    }

    @Override
    public boolean isVideoStabilized() {
        return true;
    }

    @Override
    public SurfaceMode getColorMode(int cameraId) {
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
    public boolean isMeteringLocked() {
        return true;
    }

    @Override
    public boolean isOisSupported() {
        return true;
    }

    @Override
    public boolean isTrackingEnabled() {
        return true;
    }

    @Override
    public boolean isOverlayVisible() {
        return true;
    }

    @Override
    public boolean isSlowMotionSupported() {
        // Follows SUPPORT_OPEN_GATE.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE);
    }

    @Override
    public boolean isAudioSourceSupported(int cameraId) {
        // The camera id is ignored, and SUPPORT_PRO_VIDEO_8K alone decides.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_8K);
    }

    @Override
    public boolean isTimerRunning() {
        return true;
    }

    @Override
    public boolean isHighResolutionSupported() {
        // Follows SUPPORT_APV.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV);
    }

    @Override
    public Map getSupportedFeatures(int cameraId) {
        // A new RecordingPresetMap(4, false) is built on each call and wrapped read-only, so a put
        // by the caller throws UnsupportedOperationException; the camera id is ignored.
        return Collections.unmodifiableMap(new RecordingPresetMap(4, false));
    }

    @Override
    public boolean isParameterSupported(int cameraId) {
        // Only camera id 1 returns true.
        return cameraId == 1;
    }
}
