/*
 * Answers capability queries for the night shooting mode and opens its session under the night
 * command. Most answers are fixed. A few depend on the camera id: the color effect query is true
 * only for id 1, and the video size query only for id 0. The zoom type is NIGHT and the flash type
 * NOT_SUPPORTED for every camera id.
 */
package app.camera.shooting;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.EncodingType;
import app.camera.settings.FlashType;
import app.camera.settings.NightMode;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera2.ShootingModeUtil;

public final class NightModeConfig implements CameraCapabilities {
    @Override
    public final boolean isSceneModeSupported(int cameraId) {
        return true;
    }

    @Override
    public final boolean isSmoothZoomSupported() {
        // The result follows the JPEG-R picture format flag.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_JPEGR_PICTURE_FORMAT);
    }

    @Override
    public final CameraId createSession(int facing, int width, boolean supportSoundAlive) {
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_NIGHT, facing, width, supportSoundAlive);
    }

    @Override
    public final boolean isEffectModeSupported(int cameraId) {
        return true;
    }

    @Override
    public final boolean isColorEffectSupported(int cameraId) {
        // Only camera id 1 gives true.
        return cameraId == 1;
    }

    @Override
    public final NightMode getMeteringMode() {
        return NightMode.NIGHT;
    }

    @Override
    public final boolean isVideoSizeSupported(int cameraId) {
        // Only camera id 0 gives true, the opposite id from the color effect query above.
        return cameraId == 0;
    }

    @Override
    public final boolean isRecordingSupported(int cameraId) {
        return true;
    }

    @Override
    public final ZoomType getStabilizationMode(int cameraId) {
        return ZoomType.NIGHT;
    }

    @Override
    public final FlashType getHdrMode(int cameraId) {
        return FlashType.NOT_SUPPORTED;
    }

    @Override
    public final boolean applyMute(boolean mirror) {
        // Returns true whatever the argument, unlike the modes that pass the argument through.
        return true;
    }

    @Override
    public final boolean isPaused() {
        return true;
    }

    @Override
    public final EncodingType getFaceDetectionMode(int cameraId) {
        return EncodingType.HW;
    }

    @Override
    public final boolean isRawCaptureSupported() {
        return true;
    }

    @Override
    public final Resolution getDefaultResolution() {
        // The 1920x1440 default is fixed in code.
        return Resolution.RESOLUTION_1920X1440;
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
    public final boolean isParameterSupported(int effectLevel) {
        // Only effect level 1 is supported. Any other level, including 0, gives false.
        return effectLevel == 1;
    }
}
