/*
 * Bridges engine adaptive-lens info callbacks to BriteLio listeners and sets the engine's adaptive
 * lens mode. start applies the FOCUS_ENHANCER_MODE setting and then subscribes to callbacks; stop
 * unsubscribes. Each callback either asks every listener to hide the button, or sends each
 * listener a mapped button state and logs it. The zoom check bounds the range where the feature
 * applies.
 */
package com.sec.android.app.camera.shootingmode.common.britelio;

import android.util.Log;
import android.util.Range;

import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.BriteLioZoomRangeType;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraResolution;

import logging.DebugLogger;

import java.util.ArrayList;

public class BriteLioController implements CallbackManager.AdaptiveLensModeInfoListener {
    private static final String TAG = "BriteLioController";

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;

    /**
     * Kept free of duplicates by registerBriteLioEventListener and notified in registration
     * order.
     */
    private final ArrayList<BriteLioEventListener> mListenerList = new ArrayList<>();

    public interface BriteLioEventListener {
        void onBriteLioStateChanged(BriteLioButtonState newState);
        void onBriteLioHideRequested();
    }

    public BriteLioController(CameraContext cameraContext, Engine engine) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mEngine = engine;
    }

    public void start() {
        Log.d(TAG, "start");
        setBriteLioMode(mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE));
        enableEngineCallback(true);
    }

    public void stop() {
        Log.d(TAG, "stop");
        enableEngineCallback(false);
    }

    public void enableEngineCallback(boolean enable) {
        // Passing null on disable detaches this controller from the callback manager, in addition
        // to turning the callback off.
        mEngine.getCallbackManager().setAdaptiveLensModeInfoListener(enable ? this : null);
        mEngine.getCallbackManager().enableAdaptiveLensModeInfoCallback(enable);
    }

    @Override
    public void onAdaptiveLensModeInfoChanged(int condition, int state) {
        DebugLogger.logCondition(condition, state, "onAdaptiveLensModeInfoChanged : condition=", ", state=", TAG);

        // Condition 0 only requests hiding: no state is sent and nothing is logged.
        if (condition == 0) {
            for (BriteLioEventListener listener : mListenerList) {
                listener.onBriteLioHideRequested();
            }

            return;
        }

        // Any state other than 1 maps to 0; for example, state 2 yields find(0).
        int value = (state == 1) ? 1 : 0;

        for (BriteLioEventListener listener : mListenerList) {
            listener.onBriteLioStateChanged(BriteLioButtonState.find(value));
        }

        // Logged once per callback, after all listeners, with the mapped value.
        SaLogUtil.sendSaLog(SaLogEventId.SHOWN_FOCUS_ENHANCER, String.valueOf(value));
    }

    public boolean isBriteLioAvailableZoomRange(int zoomRatio) {
        // The ratio is compared on the same 1000-scaled basis as the upper bound. With an upper
        // bound of 2.0 the limit is 2000, so 1500 passes while 999 and 2500 fail.
        return zoomRatio >= 1000 && zoomRatio <= getBriteLioMaxZoom();
    }

    private float getBriteLioMaxZoom() {
        // Recording mode takes priority over resolution. Outside recording, a high camera
        // resolution picks HIGH_RESOLUTION and anything else picks PHOTO.
        BriteLioZoomRangeType zoomRangeType = (mCameraContext.getShootingModeFeature().isRecordingMode()) ? BriteLioZoomRangeType.VIDEO :
                        (CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) ? BriteLioZoomRangeType.HIGH_RESOLUTION :
                        BriteLioZoomRangeType.PHOTO;

        Range<Float> zoomRange = mEngine.getCapability().getBriteLioAvailableZoomRanges(zoomRangeType);

        if (zoomRange == null) {
            // When the capability returns no range, the limit defaults to 2000.
            return 2000f;
        }

        return zoomRange.getUpper() * 1000f;
    }

    public void setBriteLioMode(int mode) {
        mEngine.setAdaptiveLensMode(mode);
    }

    public void registerBriteLioEventListener(BriteLioEventListener listener) {
        // A listener already in the list is ignored, so it is notified only once per event.
        if (!mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    public void unregisterBriteLioEventListener(BriteLioEventListener listener) {
        if (mListenerList.contains(listener)) {
            mListenerList.remove(listener);
        }
    }
}
