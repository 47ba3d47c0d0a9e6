/*
 * Decides from the current session, a feature flag and camera settings whether the screen flash
 * can light a night shot, and reports whether the ordinary flash setting is on. It also turns off
 * the screen effect for a given mode. That step posts a PictureCallbackRunnable with mode 0 or 1
 * to the UI thread.
 */
package app.capture;

import android.util.Log;

import com.samsung.android.camera.core2.local.capability.AvailableFeature;

import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;
import app.camera.control.PreviewStateListener;
import app.camera.control.NightModeType;
import app.camera.control.StartStopListener;
import com.sec.android.app.camera.engine.CommonEngine;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import welnelin.WelneLinController;
import app.camera.control.CameraSession;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import com.sec.android.app.camera.Camera;

/**
 * Decides whether the front screen flash can be used for a night shot and
 * turns the screen flash effect off again.
 */
public final class ScreenFlashController {

    private static final String TAG = "ScreenFlashController";

    public final PreviewStateListener host;
    public final CameraSettings settings;

    public StartStopListener flashState = null;
    public WelneLinController sceneHelper = null;
    /** Current screen-flash mode; NONE at start. */
    public NightModeType flashMode = NightModeType.NONE;

    public ScreenFlashController(PreviewStateListener host) {
        this.host = host;
        this.settings = ((Camera) ((CommonEngine) host).getCameraContext()).cameraSettings2;
    }

    // ── Flash-mode accessors ──

    public boolean isScreenFlashAvailable() {
        CommonEngine engine = (CommonEngine) host;
        // Both the session's night flash support and the feature flag must hold; otherwise the
        // settings are never read.
        if (!((CameraSession) engine.getCurrentCameraSession()).nightFlashSupported
                || !FeatureChecker.getBoolean(CameraFeature.SUPPORT_NIGHT_SCREEN_FLASH)) {
            return false;
        }

        CameraSettings store = (CameraSettings) settings;
        // Requires read-only state to be off, facing value 1, a resolution that DeviceUtils does
        // not report as supported, FLASH equal to 0, and a non-zero night mode value. Because
        // FLASH must be 0 here, this check and isFlashEnabled never both hold.
        boolean hasNightShot = !store.readOnlyState.isEnabled()
                && store.getFacing() == 1
                && !DeviceUtils.isResolutionSupported(store.getEffectiveValue(SettingKey.CAMERA_RESOLUTION))
                && store.getEffectiveValue(SettingKey.FLASH) == 0
                && store.getNightModeValue() != 0;

        if (hasNightShot) {
            // The device's night mode capability decides the final answer: photo night depends on
            // the lite selfie night feature, portrait night on bokeh night support, and
            // NOT_SUPPORTED always gives false.
            switch (((Camera) engine.getCameraContext()).captureCapability.nightModeCapability.getNightMode()) {
                case PHOTO_NIGHT:
                    return ((CameraSession) engine.getCurrentCameraSession()).capability.featureList.isAvailable(AvailableFeature.SUPPORT_LITE_NIGHT_IN_SELFIE_MODE);
                case PORTRAIT_NIGHT:
                    return ((CameraSession) engine.getCurrentCameraSession()).isBokehNightSupported();
                case NOT_SUPPORTED:
                    return false;
                default:
                    // Any other night mode value counts as available.
                    return true;
            }
        }
        return false;
    }

    public boolean isFlashEnabled() {
        CameraSettings store = (CameraSettings) settings;
        // Shares the first two conditions with isScreenFlashAvailable but requires FLASH to be
        // non-zero.
        return !store.readOnlyState.isEnabled()
                && store.getFacing() == 1
                && store.getEffectiveValue(SettingKey.FLASH) != 0;
    }

    /**
     * Turns off the screen flash effect of the given mode and posts the
     * matching follow-up task to the UI thread.
     */
    public void stopScreenFlash(NightModeType mode) {
        Log.i(TAG, "stopScreenFlash : " + mode);
        CommonEngine engine = (CommonEngine) host;
        // NORMAL turns off the LCD flash mode and NIGHT turns off the auto brightness limit; each
        // posts its own follow-up mode.
        switch (mode) {
            case NORMAL:
                CameraUtil.setLcdFlashMode(((Camera) engine.getCameraContext()).getApplicationContext(), false);
                engine.postToUiThread(new PictureCallbackRunnable(this, 0));
                break;
            case NIGHT:
                CameraUtil.enableAutoBrightnessLimit(((Camera) engine.getCameraContext()).getApplicationContext(), false);
                engine.postToUiThread(new PictureCallbackRunnable(this, 1));
                break;
            // Any other mode, including NONE, neither changes the screen nor posts a follow-up
            // task.
            default:
                break;
        }
    }
}
