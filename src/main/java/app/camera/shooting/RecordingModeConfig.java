/*
 * Answers capability queries for two recording modes, selected by the mode field: dual recording
 * when it is 0, multi recording otherwise. Only the session command and the source of the preview
 * resolution differ by mode. Every other answer is the same for both modes; some split by camera
 * id and some are read from device feature flags.
 */
package app.camera.shooting;

import app.feature2.CameraFeature2;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.EncodingType;
import app.camera.settings.FlashType;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera2.ShootingModeUtil;

public final class RecordingModeConfig implements CameraCapabilities {
    // 0 selects dual recording, any other value multi recording
    public final int mode;

    public RecordingModeConfig(int mode) {
        // Any int is accepted. Only 0 selects the dual recording branches, so 1 and -1 both behave
        // as multi recording.
        this.mode = mode;
    }

    @Override
    public final boolean isSceneModeSupported(int cameraId) {
        switch (this.mode) {
            default:
                return true;
        }
    }

    @Override
    public final CameraId createSession(int facing, int width, boolean enableSoundAlive) {
        // Facing, width and the sound flag pass through unchanged, and only the command depends on
        // the mode.
        switch (this.mode) {
            case 0:
                return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_DUAL_RECORDING, facing, width, enableSoundAlive);
            default:
                return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_MULTI_RECORDING, facing, width, enableSoundAlive);
        }
    }

    @Override
    public final boolean isRecordingPaused() {
        switch (this.mode) {
            default:
                return true;
        }
    }

    @Override
    public final boolean isVideoSizeSupported(int cameraId) {
        switch (this.mode) {
            default:
                return true;
        }
    }

    @Override
    public final boolean isRecordingSupported(int cameraId) {
        switch (this.mode) {
            default:
                return true;
        }
    }

    @Override
    public final boolean isStabilizationSupported(int cameraId) {
        switch (this.mode) {
            default:
                return true;
        }
    }

    @Override
    public final boolean isHdrModeSupported(int cameraId) {
        switch (this.mode) {
            default:
                // Reads the multi-mic zoom focus flag. The camera id does not affect the answer.
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS);
        }
    }

    @Override
    public final ZoomType getStabilizationMode(int cameraId) {
        switch (this.mode) {
            default:
                // In both modes, camera id 0 gets MULTI_RECORDING zoom and any other id gets
                // NOT_SUPPORTED.
                return cameraId == 0 ? ZoomType.MULTI_RECORDING : ZoomType.NOT_SUPPORTED;
        }
    }

    @Override
    public final boolean isLowLightMode() {
        switch (this.mode) {
            default:
                // Follows the switch-facing-while-recording flag, as the dual recording v2 mode
                // does.
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING);
        }
    }

    @Override
    public final FlashType getHdrMode(int cameraId) {
        switch (this.mode) {
            default:
                // Camera id 0 gets the video torch, and any other id gets NOT_SUPPORTED.
                return cameraId == 0 ? FlashType.VIDEO_TORCH : FlashType.NOT_SUPPORTED;
        }
    }

    @Override
    public final Resolution getClosestResolution(int cameraId, Resolution resolution) {
        // The requested resolution and the camera id are ignored. The preview size comes from the
        // dual recording or multi recording feature map, depending on the mode.
        switch (this.mode) {
            case 0:
                return Resolution.getResolution(ShootingModeUtil.getPreviewSize(FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING)));
            default:
                return Resolution.getResolution(ShootingModeUtil.getPreviewSize(FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_MULTI_RECORDING)));
        }
    }

    @Override
    public final EncodingType getFaceDetectionMode(int cameraId) {
        switch (this.mode) {
            default:
                return EncodingType.HW;
        }
    }

    @Override
    public final boolean isMeteringLocked() {
        switch (this.mode) {
            default:
                return true;
        }
    }

    @Override
    public final boolean isTrackingEnabled() {
        switch (this.mode) {
            default:
                return true;
        }
    }
}
