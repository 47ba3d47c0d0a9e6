/*
 * Answers capability queries for the MORE command mode and reports zoom and surface mode as
 * NOT_SUPPORTED. Its preview resolution comes from the back camera full-ratio resolution feature
 * string rather than from a per-mode feature map.
 */
package app.camera.shooting;

import android.util.Size;

import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SurfaceMode;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera2.DeviceUtils;
import app.camera2.ShootingModeUtil;

public final class MoreModeConfig implements CameraCapabilities {
    @Override
    public final CameraId createSession(int facing, int width, boolean supportSoundAlive) {
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_MORE, facing, width, supportSoundAlive);
    }

    @Override
    public final boolean isNightMode() {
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
        // The feature string goes through Resolution and back to text, then is parsed into a Size.
        // Neither the camera id nor the requested size is consulted.
        Size closestResolution = DeviceUtils.parseSize(Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO)).getString());
        // A null Size gives a null result. Otherwise the Resolution is looked up from a
        // "WIDTHxHEIGHT" string; for example, width 4000 and height 3000 give "4000x3000".
        return closestResolution == null ? null : Resolution.getResolution(closestResolution.getWidth() + "x" + closestResolution.getHeight());
    }
}
