/*
 * Forwards the touch AE state reported with each frame to the touch AE listener unchanged. enable
 * adds or removes this instance as the TOUCH_AE_STATE maker callback. onTouchAeState drops null
 * states and wraps the rest with selector 5, and the static dispatch pair passes the boxed state
 * straight to onTouchAeStateChanged.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.AeAfCallbackManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class TouchAeStateCallback extends BaseCallback<AeAfCallbackManager.TouchAeStateChangeListener> implements
        com.samsung.android.camera.core2.callback.TouchAeStateCallback {

    public TouchAeStateCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        // Passing null unregisters, so no more states arrive until enable(true) is called again.
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.TOUCH_AE_STATE, enable ? this : null);
    }

    @Override
    public void onTouchAeState(Long frameIndex, Integer touchAeState, CamDevice camDevice) {
        if (touchAeState == null) {
            return;
        }
        notifyEventToUiThread(new IntegerValueConsumer(5, touchAeState));
    }

    static void notifyTouchAeState(Integer touchAeState, AeAfCallbackManager.TouchAeStateChangeListener listener) {
        listener.onTouchAeStateChanged(touchAeState);
    }

    public static void dispatchTouchAeState(Integer touchAeState, AeAfCallbackManager.TouchAeStateChangeListener listener) {
        notifyTouchAeState(touchAeState, listener);
    }
}
