/*
 * Answers capability queries for the portrait mode, opens its session under the portrait command
 * and reports DUAL_BOKEH as its bokeh type. The color effect query combines several bokeh and zoom
 * flags with the camera id. The zoom type query builds on it for camera id 0, so the two must be
 * changed together. Flash type also splits by camera id, and the default resolution is 1440x1080
 * rather than the 1920x1440 used by photo mode.
 */
package app.camera.shooting;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.BokehType;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.EncodingType;
import app.camera.settings.FlashType;
import app.camera.settings.NightMode;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera2.ShootingModeUtil;

public final class PortraitModeConfig implements CameraCapabilities {
    @Override
    public final boolean isSceneModeSupported(int cameraId) {
        return true;
    }

    @Override
    public final boolean isSmoothZoomSupported() {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_JPEGR_PICTURE_FORMAT);
    }

    @Override
    public final CameraId createSession(int facing, int width, boolean supportSoundAlive) {
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_PORTRAIT, facing, width, supportSoundAlive);
    }

    @Override
    public final boolean isEffectModeSupported(int cameraId) {
        // The result follows the bokeh HDR capture flag for every camera id.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_HDR_CAPTURE);
    }

    @Override
    public final boolean isAntiBandingSupported(int cameraId) {
        return true;
    }

    @Override
    public final BokehType getFocusMode() {
        return BokehType.DUAL_BOKEH;
    }

    @Override
    public final boolean isColorEffectSupported(int cameraId) {
        // Without the dual bokeh effect flag, every camera id gets false.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)) {
            return false;
        }
        // With seamless portrait zoom enabled, only camera id 1 qualifies.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            return cameraId == 1;
        }
        // In the remaining case, id 1 always qualifies, and any other id needs either the
        // lens-type-change flag or the 2x crop zoom flag. For example, id 0 with only the crop
        // zoom flag gives true.
        return cameraId == 1 || FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2);
    }

    @Override
    public final NightMode getMeteringMode() {
        return NightMode.PORTRAIT_NIGHT;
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
    public final ZoomType getStabilizationMode(int cameraId) {
        // Only camera id 0 can get a zoom type. Seamless zoom is checked first and gives PORTRAIT;
        // otherwise the result is LENS_PHYSICAL if the color effect query holds, else
        // NOT_SUPPORTED. Because seamless zoom makes that query false for id 0, LENS_PHYSICAL is
        // reached only when seamless zoom is off.
        if (cameraId == 0) {
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
                return ZoomType.PORTRAIT;
            }
            if (isColorEffectSupported(cameraId)) {
                return ZoomType.LENS_PHYSICAL;
            }
        }
        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public final FlashType getHdrMode(int cameraId) {
        if (cameraId == 0) {
            // Camera id 0 gets PHOTO_TORCH when the bokeh torch flag is set and NOT_SUPPORTED when
            // it is not. Every other id gets PHOTO_FLASH.
            return FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_TORCH_FLASH) ? FlashType.PHOTO_TORCH : FlashType.NOT_SUPPORTED;
        }
        return FlashType.PHOTO_FLASH;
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
    public final EncodingType getFaceDetectionMode(int cameraId) {
        return EncodingType.HW;
    }

    @Override
    public final boolean isSpeedControlled() {
        return true;
    }

    @Override
    public final boolean isRawCaptureSupported() {
        return true;
    }

    @Override
    public final Resolution getDefaultResolution() {
        // The 1440x1080 default is fixed in code.
        return Resolution.RESOLUTION_1440X1080;
    }

    @Override
    public final boolean isSelfieMirrored() {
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
    public final boolean isParameterSupported(int effectLevel) {
        // Only effect level 1 gives true.
        return effectLevel == 1;
    }
}
