/*
 * Answers capability queries for two related modes, chosen by the mode field set at construction:
 * hyper lapse when it is 0, slow motion otherwise. The field changes only the session command, the
 * zoom type, the preview resolution and the feature map. Every other answer is the same for both
 * modes. Preview resolution comes from the mode's feature map through
 * ShootingModeUtil.getPreviewSize, so it follows device configuration rather than the requested
 * size.
 */
package app.camera.shooting;

import app.animation.DrawableCache;
import app.feature2.CameraFeature2;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.EncodingType;
import app.camera.settings.FlashType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SurfaceMode;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera2.ShootingModeUtil;

import java.util.Collections;
import java.util.Map;

public final class CalneLiaModeConfig implements CameraCapabilities {
    // 0 selects hyper lapse, any other value slow motion
    public final int mode;

    /**
     * No range check is made. Only 0 is singled out in a branch that changes a result, so values
     * such as 1, 5 or -1 all behave as slow motion.
     */
    public CalneLiaModeConfig(int mode) {
        this.mode = mode;
    }

    @Override
    public final CameraId createSession(int facing, int width, boolean supportSoundAlive) {
        // Facing, width and the sound flag pass through unchanged, and only the command depends on
        // the mode. For example, mode 0 gives SHOOTING_MODE_HYPER_LAPSE and mode 2 gives
        // SHOOTING_MODE_SLOW_MOTION.
        switch (this.mode) {
            case 0:
                return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_HYPER_LAPSE, facing, width, supportSoundAlive);
            default:
                return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_SLOW_MOTION, facing, width, supportSoundAlive);
        }
    }

    @Override
    public final boolean isRecordingPaused() {
        switch (this.mode) {
            default:
                return true;
        }
    }

    @Override
    public final boolean isVideoSizeSupported(int cameraId) {
        switch (this.mode) {
            default:
                return true;
        }
    }

    @Override
    public final boolean isRecordingSupported(int cameraId) {
        switch (this.mode) {
            default:
                return true;
        }
    }

    @Override
    public final ZoomType getStabilizationMode(int cameraId) {
        // In hyper lapse, camera id 0 gets HYPER_LAPSE zoom when the seamless-zoom flag is set and
        // NORMAL when it is not, and every other id gets NOT_SUPPORTED. In slow motion, every
        // camera id gets LENS_PHYSICAL.
        switch (this.mode) {
            case 0:
                if (cameraId == 0) {
                    return FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM) ? ZoomType.HYPER_LAPSE : ZoomType.NORMAL;
                }
                return ZoomType.NOT_SUPPORTED;
            default:
                return ZoomType.LENS_PHYSICAL;
        }
    }

    @Override
    public final FlashType getHdrMode(int cameraId) {
        switch (this.mode) {
            default:
                // In both modes, camera id 0 gets the video torch and any other id gets
                // NOT_SUPPORTED.
                return cameraId == 0 ? FlashType.VIDEO_TORCH : FlashType.NOT_SUPPORTED;
        }
    }

    @Override
    public final boolean applyMute(boolean mirror) {
        switch (this.mode) {
            case 1:
                return mirror;
            default:
                return mirror;
        }
    }

    @Override
    public final boolean isVideoStabilized() {
        switch (this.mode) {
            default:
                return true;
        }
    }

    @Override
    public final SurfaceMode getColorMode(int cameraId) {
        switch (this.mode) {
            default:
                return SurfaceMode.PREVIEW_ONLY;
        }
    }

    @Override
    public final Resolution getClosestResolution(int cameraId, Resolution resolution) {
        // Both the camera id and the requested resolution are ignored. The result is the preview
        // size read from this mode's feature map, converted to a Resolution.
        switch (this.mode) {
            case 0:
                return Resolution.getResolution(ShootingModeUtil.getPreviewSize(FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE)));
            default:
                return Resolution.getResolution(ShootingModeUtil.getPreviewSize(FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_SLOW_MOTION)));
        }
    }

    @Override
    public final EncodingType getFaceDetectionMode(int cameraId) {
        switch (this.mode) {
            default:
                return EncodingType.HW;
        }
    }

    @Override
    public final boolean isMeteringLocked() {
        switch (this.mode) {
            default:
                return true;
        }
    }

    @Override
    public final boolean isTrackingEnabled() {
        switch (this.mode) {
            default:
                return true;
        }
    }

    @Override
    public final boolean isTimerRunning() {
        switch (this.mode) {
            default:
                return true;
        }
    }

    @Override
    public final Map getSupportedFeatures(int effectLevel) {
        switch (this.mode) {
            case 0:
                // Hyper lapse builds the cache from fixed arguments and ignores effectLevel, while
                // slow motion passes effectLevel through. In both cases the map is wrapped
                // read-only, so callers cannot change it through the returned view.
                return Collections.unmodifiableMap(new DrawableCache(2, false));
            default:
                return Collections.unmodifiableMap(new DrawableCache(effectLevel));
        }
    }

    @Override
    public final boolean isParameterSupported(int effectLevel) {
        switch (this.mode) {
            default:
                // True only for level 1 in either mode. For example, 0 and 2 both give false.
                return effectLevel == 1;
        }
    }
}
