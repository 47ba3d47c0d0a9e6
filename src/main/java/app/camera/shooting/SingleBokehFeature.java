/*
 * Supplies the capability answers for the mode created with SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT.
 * It fixes the bokeh type to SINGLE_BOKEH and the night mode to PORTRAIT_NIGHT, and ties the
 * effect, color-effect and zoom answers to feature flags read through FeatureChecker. None of its
 * answers depends on the camera id.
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

public final class SingleBokehFeature implements CameraCapabilities {
    @Override
    public boolean isSceneModeSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isSmoothZoomSupported() {
        // Follows SUPPORT_JPEGR_PICTURE_FORMAT, the same rule used by the pro photo and scan sets.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_JPEGR_PICTURE_FORMAT);
    }

    @Override
    public CameraId createSession(int shootingModeType, int cameraId, boolean isExtraCamera) {
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, shootingModeType, cameraId, isExtraCamera);
    }

    @Override
    public boolean isEffectModeSupported(int cameraId) {
        // The camera id is ignored, and SUPPORT_BOKEH_HDR_CAPTURE alone decides.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_HDR_CAPTURE);
    }

    @Override
    public boolean isAntiBandingSupported(int cameraId) {
        return true;
    }

    @Override
    public BokehType getFocusMode() {
        return BokehType.SINGLE_BOKEH;
    }

    @Override
    public boolean isColorEffectSupported(int cameraId) {
        // The same SUPPORT_SINGLE_BOKEH_EFFECT flag also decides getStabilizationMode, so the two
        // answers always change together.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT);
    }

    @Override
    public NightMode getMeteringMode() {
        return NightMode.PORTRAIT_NIGHT;
    }

    @Override
    public boolean isRecordingSupported(int cameraId) {
        return true;
    }

    @Override
    public ZoomType getStabilizationMode(int cameraId) {
        // With the flag on the result is NORMAL, and with it off it is NOT_SUPPORTED, for every
        // camera id.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            return ZoomType.NORMAL;
        } else {
            return ZoomType.NOT_SUPPORTED;
        }
    }

    @Override
    public FlashType getHdrMode(int cameraId) {
        // PHOTO_FLASH for every camera id.
        return FlashType.PHOTO_FLASH;
    }

    @Override
    public boolean applyMute(boolean isMuteNeeded) {
        return true;
    }

    @Override
    public boolean isPaused() {
        return true;
    }

    @Override
    public EncodingType getFaceDetectionMode(int cameraId) {
        // Returns BOTH, unlike the HW answer the other feature sets in this package give.
        return EncodingType.BOTH;
    }

    @Override
    public boolean isRawCaptureSupported() {
        return true;
    }

    @Override
    public Resolution getDefaultResolution() {
        // A fixed default that depends on neither the camera id nor any flag.
        return Resolution.RESOLUTION_1440X1080;
    }

    @Override
    public boolean isSelfieMirrored() {
        return true;
    }

    @Override
    public boolean isTimerRunning() {
        return true;
    }

    @Override
    public boolean isFocusPeaking() {
        return true;
    }

    @Override
    public boolean isParameterSupported(int cameraId) {
        // True for every id, whereas the other sets here that override this accept only id 1.
        return true;
    }
}
