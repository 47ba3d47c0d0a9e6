/*
 * Answers capability queries for the photo shooting mode and opens its session under the photo
 * command. Several answers depend on the camera id: the color effect query holds only for id 1,
 * while picture size, stabilization and the face detection choice single out id 0. Other answers
 * follow device feature flags, such as JPEG-R format, stereo capture, dynamic frame, quick shutter
 * and the per-id high-resolution flags, so the same mode can answer differently on different
 * devices. The remaining answers are constants.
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
import app.camera2.ShootingModeUtil;

public final class PhotoModeConfig implements CameraCapabilities {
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
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_PHOTO, facing, width, supportSoundAlive);
    }

    @Override
    public final boolean isEffectModeSupported(int cameraId) {
        return true;
    }

    @Override
    public final boolean isAntiBandingSupported(int cameraId) {
        return true;
    }

    @Override
    public final boolean isColorEffectSupported(int cameraId) {
        // Only camera id 1 gives true.
        return cameraId == 1;
    }

    @Override
    public final NightMode getMeteringMode() {
        return NightMode.PHOTO_NIGHT;
    }

    @Override
    public final boolean isPictureSizeSupported(int cameraId) {
        // Needs both camera id 0 and the stereo capture flag. If either is missing, the result is
        // false.
        return cameraId == 0 && FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE);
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
        // True for camera id 0 only.
        return cameraId == 0;
    }

    @Override
    public final FlashType getHdrMode(int cameraId) {
        // PHOTO_FLASH for every camera id.
        return FlashType.PHOTO_FLASH;
    }

    @Override
    public final boolean isFlipped() {
        // The result follows the dynamic frame feature flag.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME);
    }

    @Override
    public final boolean applyMute(boolean mirror) {
        return true;
    }

    @Override
    public final boolean isPaused() {
        return true;
    }

    @Override
    public final boolean isPreviewFormatSupported(int cameraId) {
        return true;
    }

    @Override
    public final boolean isRecordingActive() {
        // The result follows the quick shutter feature flag.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_QUICK_SHUTTER);
    }

    @Override
    public final EncodingType getFaceDetectionMode(int cameraId) {
        // Camera id 0 gets HW, and every other id gets BOTH.
        return cameraId == 0 ? EncodingType.HW : EncodingType.BOTH;
    }

    @Override
    public final boolean isShutterSoundEnabled() {
        return true;
    }

    @Override
    public final boolean isSpeedControlled() {
        return true;
    }

    @Override
    public final boolean isDualCameraSupported(int cameraId) {
        return true;
    }

    @Override
    public final boolean isFlashAvailable() {
        return true;
    }

    @Override
    public final boolean isRawCaptureSupported() {
        return true;
    }

    @Override
    public final Resolution getDefaultResolution() {
        return Resolution.RESOLUTION_1920X1440;
    }

    @Override
    public final boolean isAudioSourceSupported(int cameraId) {
        // The camera id picks which flag is read. Id 0 reads the back high-resolution flag, and
        // any other id, not only 1, reads the front one; for example, id 2 reads the front flag.
        return cameraId == 0 ? FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION) : FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_HIGH_RESOLUTION);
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
    public final boolean isPanoramaSupported() {
        return true;
    }

    @Override
    public final boolean isParameterSupported(int effectLevel) {
        // Only effect level 1 gives true.
        return effectLevel == 1;
    }
}
