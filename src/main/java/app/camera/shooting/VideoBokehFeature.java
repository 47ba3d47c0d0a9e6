/*
 * Supplies the capability answers for the mode created with SHOOTING_MODE_PORTRAIT_VIDEO. Several
 * answers branch on camera id 0 or 1 and on feature flags read through FeatureChecker.
 * getStabilizationMode builds on isColorEffectSupported, so changing the latter also changes which
 * ZoomType id 0 gets. The natural blur flag switches off recording support and color mode
 * together, and applyMute returns its argument rather than a constant.
 */
package app.camera.shooting;

import app.animation.RecordingPresetMap;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.feature2.CameraFeature2;
import app.camera.settings.BokehType;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.EncodingType;
import app.camera.settings.FlashType;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera.settings.SurfaceMode;
import app.camera2.ShootingModeUtil;

import java.util.Collections;
import java.util.Map;

public final class VideoBokehFeature implements CameraCapabilities {
    @Override
    public boolean isSceneModeSupported(int cameraId) {
        return true;
    }

    @Override
    public CameraId createSession(int shootingModeType, int cameraId, boolean isExtraCamera) {
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO, shootingModeType, cameraId, isExtraCamera);
    }

    @Override
    public boolean isAntiBandingSupported(int cameraId) {
        // Id 1 reads the FRONT beauty flag, and every other id, not only 0, reads the BACK flag.
        if (cameraId == 1) {
            return FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_VIDEO_BOKEH_BEAUTY);
        }
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BOKEH_BEAUTY);
    }

    @Override
    public BokehType getFocusMode() {
        return BokehType.VIDEO_BOKEH;
    }

    @Override
    public boolean isColorEffectSupported(int cameraId) {
        // Short-circuit: ids other than 0 return false without reading the lens type flag.
        return (cameraId == 0 && FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE));
    }

    @Override
    public boolean isRecordingPaused() {
        return true;
    }

    @Override
    public boolean isVideoSizeSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isRecordingSupported(int cameraId) {
        // Inverted: recording is reported only while SUPPORT_VIDEO_BOKEH_NATURAL_BLUR is off,
        // which matches getColorMode returning NOT_SUPPORTED when the flag is on.
        return !FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR);
    }

    @Override
    public boolean isHdrModeSupported(int cameraId) {
        // The camera id is ignored, and the multi-mic zoom flag alone decides.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS);
    }

    @Override
    public ZoomType getStabilizationMode(int cameraId) {
        // The checks run in order and the first match wins. For id 0, seamless zoom gives
        // PORTRAIT_VIDEO even if the lens type flag is also on. For example, id 0 with only the
        // lens type flag gives LENS_PHYSICAL.
        if (cameraId == 0 &&
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM)) {
            return ZoomType.PORTRAIT_VIDEO;
        }

        // Calls isColorEffectSupported, whose own id 0 test repeats the one here.
        if (cameraId == 0 && isColorEffectSupported(cameraId)) {
            return ZoomType.LENS_PHYSICAL;
        }

        // Reads from the fully qualified app.camera.feature.CameraFeature, not the imported class.
        // Id 1 with that flag gives PORTRAIT_VIDEO, and any id other than 0 or 1 always ends at
        // NOT_SUPPORTED.
        if (cameraId == 1 && FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
            return ZoomType.PORTRAIT_VIDEO;
        }

        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public FlashType getHdrMode(int cameraId) {
        // Id 0 gets VIDEO_TORCH, and every other id gets NOT_SUPPORTED.
        if (cameraId == 0) {
            return FlashType.VIDEO_TORCH;
        }

        return FlashType.NOT_SUPPORTED;
    }

    @Override
    public boolean isVideoStabilized() {
        return true;
    }

    @Override
    public SurfaceMode getColorMode(int cameraId) {
        // With natural blur on, the result is NOT_SUPPORTED for every id; otherwise it is NORMAL.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR)) {
            return SurfaceMode.NOT_SUPPORTED;
        }
        return SurfaceMode.NORMAL;
    }

    @Override
    public boolean applyMute(boolean isMuteNeeded) {
        // Echoes isMuteNeeded: true in gives true out, and false in gives false out.
        return isMuteNeeded;
    }

    @Override
    public Resolution getClosestResolution(int cameraId, Resolution from) {
        // Both arguments are ignored; the result is the preview size read from the
        // SHOOTING_MODE_PORTRAIT_VIDEO feature map.
        return Resolution.getResolution(ShootingModeUtil.getPreviewSize(FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO)));
    }

    @Override
    public EncodingType getFaceDetectionMode(int cameraId) {
        return EncodingType.HW;
    }

    @Override
    public boolean isMeteringLocked() {
        return true;
    }

    @Override
    public boolean isTrackingEnabled() {
        return true;
    }

    @Override
    public boolean isTimerRunning() {
        return true;
    }

    @Override
    public Map getSupportedFeatures(int cameraId) {
        // Builds a fresh read-only RecordingPresetMap(3, false) on each call, where
        // ProVideoFeature passes 4 instead; the camera id is ignored.
        return Collections.unmodifiableMap(new RecordingPresetMap(3, false));
    }

    @Override
    public boolean isParameterSupported(int cameraId) {
        // Only camera id 1 returns true.
        return cameraId == 1;
    }
}
