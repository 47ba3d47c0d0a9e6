/*
 * Answers capability queries for the mirror mode. It reports recording as supported, reports both
 * zoom type and surface mode as NOT_SUPPORTED, and takes its preview resolution from the mirror
 * feature map.
 */
package app.camera.shooting;

import app.feature2.CameraFeature2;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SurfaceMode;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera2.ShootingModeUtil;

public final class MirrorModeConfig implements CameraCapabilities {
    @Override
    public final CameraId createSession(int facing, int width, boolean supportSoundAlive) {
        // The caller's facing is ignored and 1 is always passed, so every session in this mode
        // opens with the same facing. Width and the sound flag still pass through.
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_MIRROR, 1, width, supportSoundAlive);
    }

    @Override
    public final boolean isRecordingSupported(int cameraId) {
        return true;
    }

    @Override
    public final boolean isPreviewRunning() {
        return true;
    }

    @Override
    public final ZoomType getStabilizationMode(int cameraId) {
        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public final SurfaceMode getColorMode(int cameraId) {
        return SurfaceMode.NOT_SUPPORTED;
    }

    @Override
    public final Resolution getClosestResolution(int cameraId, Resolution size) {
        // Both arguments are ignored. The result depends only on the mirror entry in the device
        // feature map.
        return Resolution.getResolution(ShootingModeUtil.getPreviewSize(FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_MIRROR)));
    }
}
