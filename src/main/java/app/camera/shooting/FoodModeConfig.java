/*
 * Answers capability queries for the food shooting mode, mostly with fixed values, and opens its
 * session under the food command. Two answers follow device feature flags: the smooth-zoom query
 * reads the JPEG-R picture format flag, and the zoom type reads the food seamless-zoom flag.
 */
package app.camera.shooting;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SurfaceMode;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera2.ShootingModeUtil;

public final class FoodModeConfig implements CameraCapabilities {
    @Override
    public final boolean isSmoothZoomSupported() {
        // The result follows the JPEG-R picture format flag, not any zoom flag.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_JPEGR_PICTURE_FORMAT);
    }

    @Override
    public final CameraId createSession(int facing, int width, boolean supportSoundAlive) {
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_FOOD, facing, width, supportSoundAlive);
    }

    @Override
    public final boolean isRecordingSupported(int cameraId) {
        return true;
    }

    @Override
    public final ZoomType getStabilizationMode(int cameraId) {
        // The camera id is ignored. The result is FOOD when the seamless-zoom flag is set and
        // NORMAL otherwise.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_FOOD_SEAMLESS_ZOOM) ? ZoomType.FOOD : ZoomType.NORMAL;
    }

    @Override
    public final boolean applyMute(boolean mirror) {
        // Returns the argument unchanged, so the caller's value decides the result.
        return mirror;
    }

    @Override
    public final boolean isPaused() {
        return true;
    }

    @Override
    public final SurfaceMode getColorMode(int cameraId) {
        return SurfaceMode.NOT_SUPPORTED;
    }

    @Override
    public final boolean isRawCaptureSupported() {
        return true;
    }

    @Override
    public final Resolution getDefaultResolution() {
        // The 1920x1440 default is fixed in code and is not read from device features.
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
}
