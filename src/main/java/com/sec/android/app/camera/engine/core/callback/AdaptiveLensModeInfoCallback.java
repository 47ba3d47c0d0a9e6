/*
 * Tracks the latest adaptive lens condition and mode state reported by the camera core and passes
 * them to listeners on the UI thread. Each complete report overwrites two fields and posts an
 * event. The posted code reads those fields when it runs, so a listener may see values from a
 * later report. A separate capture pair changes only through updateAdaptiveLensInfoForCapture, so
 * call that before isAdaptiveLensEnabledForCapture to judge the state at capture time.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class AdaptiveLensModeInfoCallback extends BaseCallback<CallbackManager.AdaptiveLensModeInfoListener>
        implements com.samsung.android.camera.core2.callback.AdaptiveLensModeInfoCallback {
    /**
     * Latest reported condition; stays 0 until the first complete report arrives.
     */
    private int mAdaptiveLensCondition;
    private int mAdaptiveLensState;
    /**
     * Capture-time copy of the condition; later reports do not change it until the next update
     * call.
     */
    private int mAdaptiveLensConditionForCapture;
    private int mAdaptiveLensStateForCapture;

    public AdaptiveLensModeInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    public static void invokeAdaptiveLensModeInfoChanged(
            AdaptiveLensModeInfoCallback callback, CallbackManager.AdaptiveLensModeInfoListener listener) {
        callback.dispatchAdaptiveLensModeInfoChanged(listener);
    }

    private void dispatchAdaptiveLensModeInfoChanged(CallbackManager.AdaptiveLensModeInfoListener listener) {
        listener.onAdaptiveLensModeInfoChanged(mAdaptiveLensCondition, mAdaptiveLensState);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.ADAPTIVE_LENS_MODE_INFO, enable?this:null);
    }

    @Override
    public void onAdaptiveLensModeInfo(AdaptiveLensModeInfo info, CamDevice device) {
        // A report with null info, condition or mode state is ignored, so the previous values stay
        // and no event is sent.
        if (info != null && info.condition != null && info.modeState != null) {
            mAdaptiveLensCondition = info.condition;
            mAdaptiveLensState = info.modeState;

            // Listeners read the stored fields when the UI thread runs the event
            notifyEventToUiThread((l) -> invokeAdaptiveLensModeInfoChanged(this, l));
        }
    }

    /**
     * Takes a snapshot of the live values, separating capture decisions from reports that arrive
     * during the capture.
     */
    public void updateAdaptiveLensInfoForCapture() {
        mAdaptiveLensConditionForCapture = mAdaptiveLensCondition;
        mAdaptiveLensStateForCapture = mAdaptiveLensState;
    }

    public boolean isAdaptiveLensEnabledForCapture() {
        // True only when both snapshot values equal 1. Condition 1 with state 0 gives false, and
        // so do the initial zeros before any snapshot.
        return mAdaptiveLensConditionForCapture == 1
                && mAdaptiveLensStateForCapture == 1;
    }
}
