/*
 * Supplies the capability answers for the mode created with SHOOTING_MODE_QR. Zoom and color mode
 * are reported as NOT_SUPPORTED for every camera, and the resolution is taken from the preview
 * size configured for this mode.
 */
package app.camera.shooting;

import feature.FeatureChecker;
import app.feature2.CameraFeature2;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera.settings.SurfaceMode;
import app.camera2.ShootingModeUtil;

public final class QrFeature implements CameraCapabilities {
    @Override
    public CameraId createSession(int shootingModeType, int cameraId, boolean isExtraCamera) {
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_QR, shootingModeType, cameraId, isExtraCamera);
    }

    @Override
    public ZoomType getStabilizationMode(int cameraId) {
        // NOT_SUPPORTED for every camera id.
        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public SurfaceMode getColorMode(int cameraId) {
        return SurfaceMode.NOT_SUPPORTED;
    }

    @Override
    public Resolution getClosestResolution(int cameraId, Resolution from) {
        // Both arguments are ignored: the result is always the preview size read from the
        // SHOOTING_MODE_QR feature map, converted by Resolution.getResolution.
        return Resolution.getResolution(ShootingModeUtil.getPreviewSize(FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_QR)));
    }
}
