/*
 * Keeps the latest adaptive lens condition and state, and posts each change to the listener on the
 * UI thread. A separate capture snapshot is copied from the latest values by
 * updateAdaptiveLensInfoForCapture. isAdaptiveLensEnabledForCapture reads only that snapshot, so
 * the update must run first for a capture to see current values.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class AdaptiveLensModeInfoCallback extends BaseCallback<CallbackManager.AdaptiveLensModeInfoListener>
        implements com.samsung.android.camera.core2.callback.AdaptiveLensModeInfoCallback {
    private int mAdaptiveLensCondition;
    private int mAdaptiveLensState;
    private int mAdaptiveLensConditionForCapture;
    private int mAdaptiveLensStateForCapture;

    public AdaptiveLensModeInfoCallback(InternalEngine engine, MakerHolder holder) {
        super(engine, holder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setAdaptiveLensModeInfoCallback((enable ? this : null));
    }

    /**
     * True only when both snapshot values equal 1; before any update both are 0, so it returns
     * false.
     */
    public boolean isAdaptiveLensEnabledForCapture() {
        return mAdaptiveLensConditionForCapture == 1
                && mAdaptiveLensStateForCapture == 1;
    }

    @Override
    public void onAdaptiveLensModeInfoChanged(AdaptiveLensModeInfo info, CamDevice camDevice) {
        // Incomplete info is ignored, and the previous condition and state stay in place.
        if (info == null || info.a() == null || info.c() == null) {
            return;
        }
        mAdaptiveLensCondition = info.a();
        mAdaptiveLensState = info.c();

        // The posted lambda reads the fields when it runs on the UI thread, so a newer update
        // arriving before then is what listeners see.
        notifyEventToUiThread(listener -> listener.onAdaptiveLensModeInfoChanged(mAdaptiveLensCondition, mAdaptiveLensState));
    }

    public void updateAdaptiveLensInfoForCapture() {
        mAdaptiveLensConditionForCapture = mAdaptiveLensCondition;
        mAdaptiveLensStateForCapture = mAdaptiveLensState;
    }
}
