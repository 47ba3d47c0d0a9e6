/*
 * Answers the CameraCapabilities queries for one shooting mode and opens its session under the
 * dual recording v2 command. Most answers are constants. The low-light query follows a device
 * feature flag, and the flash-type query depends on the camera id. Queries not overridden here are
 * answered by the interface's defaults.
 */
package app.camera.shooting;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.EncodingType;
import app.camera.settings.FlashType;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera2.ShootingModeUtil;

import java.util.Arrays;
import java.util.List;

public final class BraraTixModeConfig implements CameraCapabilities {
    @Override
    public final boolean isSceneModeSupported(int cameraId) {
        return true;
    }

    @Override
    public final CameraId createSession(int facing, int width, boolean supportSoundAlive) {
        // Forwards the caller's facing, width and sound flag unchanged, so this mode fixes only
        // the command.
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_DUAL_RECORDING_V2, facing, width, supportSoundAlive);
    }

    @Override
    public final boolean isRecordingPaused() {
        return true;
    }

    @Override
    public final boolean isVideoSizeSupported(int cameraId) {
        return true;
    }

    @Override
    public final boolean isRecordingSupported(int cameraId) {
        return true;
    }

    @Override
    public final boolean isStabilizationSupported(int cameraId) {
        return true;
    }

    @Override
    public final ZoomType getStabilizationMode(int cameraId) {
        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public final List getSupportedSizes() {
        // Returns a fixed-size list of the main and sub lens keys, in that order. Arrays.asList
        // does not support add or remove on it.
        return Arrays.asList(new SettingKey[]{SettingKey.DUAL_RECORDING_MAIN_LENS, SettingKey.DUAL_RECORDING_SUB_LENS});
    }

    @Override
    public final boolean isLowLightMode() {
        // Reads the switch-facing-while-recording feature flag, so the answer can differ from
        // device to device.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING);
    }

    @Override
    public final FlashType getHdrMode(int cameraId) {
        // Only camera id 0 gets the video torch. Any other id, including a negative one, gets
        // NOT_SUPPORTED.
        return cameraId == 0 ? FlashType.VIDEO_TORCH : FlashType.NOT_SUPPORTED;
    }

    @Override
    public final EncodingType getFaceDetectionMode(int cameraId) {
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
}
