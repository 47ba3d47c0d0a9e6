/*
 * Passes action-shot results from the camera core to the listener on the thread that delivers
 * them, not on the UI thread. The callback is attached to the maker holder only while enabled.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class ActionShotResultCallback extends BaseCallback<CallbackManager.ActionShotResultListener>
        implements com.samsung.android.camera.core2.callback.ActionShotResultCallback {

    public ActionShotResultCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        // Passing null detaches this callback, so the core stops delivering results to it.
        mMakerHolder.setActionShotResultCallback((enable ? this : null));
    }

    @Override
    public void onActionShotResultChanged(Long aLong, long[] longs, CamDevice camDevice) {
        // Only the long array reaches the listener; the first argument and the device are dropped.
        notifyEvent(listener -> listener.onActionShotResult(longs));
    }
}
