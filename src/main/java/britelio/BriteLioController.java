/*
 * Links the presenter to the camera engine. It keeps the presenter's listener list, switches
 * delivery of adaptive lens results on or off, checks whether a zoom value falls inside the focus
 * range, and applies the lens mode setting to the camera.
 */
package britelio;

import android.util.Range;

import app.camera.callback.AdaptiveLensModeListener;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;

import app.camera.settings2.CameraSettings;
import app.camera.settings.CaptureMode2;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;

import app.camera.control.CameraSession;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.SettingsApplier;

import java.util.ArrayList;

import app.camera.maker.CameraCapabilities;

import app.camera.modes.CaptureResultKey;


import app.camera2.CameraValues;
import app.camera2.DeviceUtils;

public final class BriteLioController {
    public final ContextProvider mActivity;
    public final CameraSettings mCameraSettings;

    public final CameraSession mCameraModeStore;

    /**
     * The presenter adds itself here in start and removes itself in stop, checking for its
     * presence each time so that it is never listed twice.
     */
    public final ArrayList<BriteLioEventListener> mListeners
            = new ArrayList<>();

    public BriteLioController(
            ContextProvider c,
            CameraSession cameraStateManager) {
        mActivity = c;
        mCameraSettings = ((Camera) c).cameraSettings;
        mCameraModeStore = cameraStateManager;
    }

    /**
     * One flag controls both links: the listener's back-reference to this controller and its
     * registration for adaptive lens result keys. Passing false clears both by setting them to
     * null.
     */
    public void setAdaptiveLensListening(boolean listening) {
        ((CommonEngine) mCameraModeStore).eventHub.adaptiveLensModeListener
                .setBriteLioController(listening ? this : null);
        AdaptiveLensModeListener adaptiveLensModeListener
                = ((CommonEngine) mCameraModeStore).eventHub.adaptiveLensModeListener;
        adaptiveLensModeListener.resultDispatcher.setResultListener(CaptureResultKey.ADAPTIVE_LENS_MODE_INFO,
                listening ? adaptiveLensModeListener : null);
    }

    /**
     * Values under 1000 are always rejected. The upper limit is the focus range's upper bound
     * times 1000, or 2000 when no range is found. For example, an upper bound of 1.5 gives a limit
     * of 1500, so 1600 fails while 1200 passes.
     */
    public boolean isZoomAvailable(int zoomInt) {
        if (zoomInt < 1000) {
            return false;
        }

        float zoomFloat = (float) zoomInt;
        float index = 2000f;
        CaptureMode2 captureMode;

        // Recording takes priority, then a high-resolution camera setting, and photo is the
        // fallback.
        if (((Camera) mActivity).captureCapability.isRecordingMode()) {
            captureMode = CaptureMode2.VIDEO;
        } else if (DeviceUtils.isHighResolution(((CameraSettings) mCameraSettings).getCurrentValue(
                SettingKey.CAMERA_RESOLUTION))) {
            captureMode = CaptureMode2.HIGH_RESOLUTION;
        } else {
            captureMode = CaptureMode2.PHOTO;
        }

        CamCapability camcap = ((CameraCapabilities) ((CommonEngine) mCameraModeStore).getCurrentCameraSession()).capability;
        Range<Float> focusLimitZoom = null;
        if (captureMode != CaptureMode2.NOT_SUPPORTED
                && !camcap.getFocusRanges().isEmpty()) {
            // The focus range list is indexed by the chosen mode's index and is read only when the
            // list is not empty.
            focusLimitZoom = camcap.getFocusRanges().get(captureMode.getIndex());
        }

        if (focusLimitZoom != null) {
            index = (focusLimitZoom.getUpper() * 1000f);
        }

        if (zoomFloat > index) {
            return false;
        }

        return true;
    }

    /**
     * Converts the integer setting with CameraValues.toAdaptiveLensMode and applies it through the
     * engine's maker setting applier.
     */
    public void setAdaptiveLensMode(int value) {
        SettingsApplier msa = ((CommonEngine) mCameraModeStore).makerSettingApplier;
        msa.applySetting(MakerPublicKey.ADAPTIVE_LENS_MODE, CameraValues.toAdaptiveLensMode(value));
    }
}
