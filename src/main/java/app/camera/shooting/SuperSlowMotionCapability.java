/*
 * Answers capability queries for the super slow motion shooting mode; stabilization and color mode
 * are always NOT_SUPPORTED, the torch is offered only for facing 0, and the remaining answers are
 * constants or come from the mode's feature map.
 */
package app.camera.shooting;

import app.animation.RecordingPresetMap;
import app.camera2.ShootingModeUtil;
import app.feature2.CameraFeature2;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.FlashType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SurfaceMode;
import com.sec.android.app.camera.interfaces.ZoomType;

import java.util.Collections;
import java.util.Map;

public final class SuperSlowMotionCapability implements CameraCapabilities {
    @Override
    public final CameraId createSession(int facing, int index, boolean flag) {
        // The session id comes from the super slow motion command plus the unchanged arguments.
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION, facing, index, flag);
    }

    @Override
    public final boolean isRecordingPaused() {
        return true;
    }

    @Override
    public final ZoomType getStabilizationMode(int facing) {
        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public final FlashType getHdrMode(int facing) {
        // Facing values other than 0 fall to NOT_SUPPORTED.
        if (facing != 0) {
            return FlashType.NOT_SUPPORTED;
        }
        return FlashType.VIDEO_TORCH;
    }

    @Override
    public final SurfaceMode getColorMode(int facing) {
        return SurfaceMode.NOT_SUPPORTED;
    }

    @Override
    public final Resolution getClosestResolution(int facing, Resolution resolution) {
        // Both arguments are ignored; the resolution comes from the preview size in the super slow
        // motion feature map.
        return Resolution.getResolution(ShootingModeUtil.getPreviewSize(FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_SUPER_SLOW_MOTION)));
    }

    @Override
    public final boolean isMeteringLocked() {
        return true;
    }

    @Override
    public final boolean isTrackingEnabled() {
        return true;
    }

    @Override
    public final boolean isAspectRatioSupported(int facing) {
        return true;
    }

    @Override
    public final Map getSupportedFeatures(int facing) {
        // A new read-only map is built per call, so writes to it throw
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(new RecordingPresetMap(7, false));
    }
}
