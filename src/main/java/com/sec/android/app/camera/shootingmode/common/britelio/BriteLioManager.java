/*
 * Bridges the engine's adaptive lens mode callback to camera settings and to a mode-level
 * listener. start() pushes the stored FOCUS_ENHANCER_MODE value into the engine and only then
 * registers this object for callbacks; stop() unregisters it. Each callback stores the condition,
 * derives an on/off enhancer state from the reported state and the current zoom value, and sends
 * an analytics event when the condition is 1. It then writes that state to FOCUS_ENHANCER_STATE
 * and forwards state and condition to the BriteLioEventListener.
 */
package com.sec.android.app.camera.shootingmode.common.britelio;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;

public class BriteLioManager implements CallbackManager.AdaptiveLensModeInfoListener {
    private static final String TAG = "BriteLioManager";

    /**
     * Takes the derived state first and the condition second, the reverse of the engine callback's
     * parameter order.
     */
    interface BriteLioEventListener {
        void onAdaptiveLensModeInfoChanged(int adaptiveState, int condition);
    }

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;
    private BriteLioEventListener mBriteLioEventListener;
    /**
     * Last condition reported by the engine; stays 0 until the first callback arrives.
     */
    private int mCurrentAdaptiveLensModeCondition = 0;

    public BriteLioManager(CameraContext cameraContext, Engine engine) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mEngine = engine;
    }

    public void enableEngineCallback(boolean enable) {
        // The listener is attached before the callback is enabled, so no event can arrive without
        // a receiver; disabling clears it to null.
        mEngine.getCallbackManager().setAdaptiveLensModeInfoListener(enable ? this : null);
        mEngine.getCallbackManager().enableAdaptiveLensModeInfoCallback(enable);
    }

    @Override
    public void onAdaptiveLensModeInfoChanged(int condition, int adaptiveState) {
        Log.i(TAG, "onAdaptiveLensModeInfoChanged : condition=" + condition + " state=" + adaptiveState);
        mCurrentAdaptiveLensModeCondition = condition;

        // The enhancer state is on only when the engine reports ready and the zoom value is in [1000, 2000)
        int state = 0;
        // Example: state 1 at zoom 1500 gives 1, while state 1 at zoom 2000 or 999, or state 0 at
        // any zoom, gives 0.
        if (adaptiveState == 1 &&
                mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) >= 1000 &&
                mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) < 2000)
        {
            state = 1;
        }

        // Reads the condition stored just above, so the event fires only for callbacks that report
        // condition 1, and it carries the derived state rather than the raw one.
        if(mCurrentAdaptiveLensModeCondition == 1) {
            SaLogUtil.sendSaLog(SaLogEventId.SHOWN_FOCUS_ENHANCER, String.valueOf(state));
        }

        mCameraSettings.set(CameraSettings.Key.FOCUS_ENHANCER_STATE, state);
        // The listener is used without a null check, so setBriteLioEventListener must be
        // called before start() turns callbacks on.
        mBriteLioEventListener.onAdaptiveLensModeInfoChanged(state, mCurrentAdaptiveLensModeCondition);
    }

    public void start() {
        Log.d(TAG, "start");
        // The mode is applied to the engine before callbacks are turned on, so the first callback
        // reflects the saved mode.
        setBriteLioMode(mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE));
        enableEngineCallback(true);
    }

    public void stop() {
        Log.d(TAG, "stop");
        enableEngineCallback(false);
    }

    void setBriteLioEventListener(BriteLioEventListener listener) {
        mBriteLioEventListener = listener;
    }

    public void setBriteLioMode(int mode) {
        mEngine.setAdaptiveLensMode(mode);
    }
}
