/*
 * Answers capability queries for the panorama mode and opens its session under the panorama
 * command. The zoom type is derived from the color effect query: LENS_PHYSICAL when that query is
 * true, NOT_SUPPORTED otherwise. Both answers therefore change together with the camera id and the
 * back wide camera flag. Preview resolution comes from the panorama feature map.
 */
package app.camera.shooting;

import app.feature2.CameraFeature2;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SurfaceMode;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera2.ShootingModeUtil;

public final class PanoramaModeConfig implements CameraCapabilities {
    @Override
    public final CameraId createSession(int facing, int width, boolean supportSoundAlive) {
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_PANORAMA, facing, width, supportSoundAlive);
    }

    @Override
    public final boolean isColorEffectSupported(int cameraId) {
        // True only for camera id 0 on a device with the back wide camera flag set. Id 1 gives
        // false whatever the flag.
        return cameraId == 0 && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA);
    }

    @Override
    public final boolean isRecordingSupported(int cameraId) {
        return true;
    }

    @Override
    public final boolean isPrimaryCameraId(int cameraId) {
        // False for every camera id.
        return false;
    }

    @Override
    public final ZoomType getStabilizationMode(int cameraId) {
        // Reuses the color effect answer, so changing that method changes this one too. For
        // example, id 0 with the wide flag set gives LENS_PHYSICAL, and id 0 without it gives
        // NOT_SUPPORTED.
        if (isColorEffectSupported(cameraId)) {
            return ZoomType.LENS_PHYSICAL;
        }
        return ZoomType.NOT_SUPPORTED;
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
    public final Resolution getClosestResolution(int cameraId, Resolution size) {
        // Both arguments are ignored. The size comes only from the panorama feature map.
        return Resolution.getResolution(ShootingModeUtil.getPreviewSize(FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PANORAMA)));
    }

    @Override
    public final boolean isBitrateSupported(int cameraId) {
        return true;
    }

    @Override
    public final boolean isAutoExposureEnabled() {
        // Fixed to false regardless of device features or camera id.
        return false;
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
