/*
 * Relays slow-motion event detection results from the camera core to the listeners. enable
 * registers this object with the MakerHolder or clears the registration.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SlowMotionEventDetectionEventCallback;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class SlowMotionEventCallback extends BaseCallback<CallbackManager.SlowMotionEventListener>
        implements SlowMotionEventDetectionEventCallback {

    public SlowMotionEventCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enabled) {
        mMakerHolder.setSlowMotionEventDetectionEventCallback(enabled ? this : null);
    }

    @Override
    public void onEventDetectionResult(SlowMotionEvent[] slowMotionEvents, CamDevice camDevice) {
        // Uses notifyEvent rather than notifyEventToUiThread, which the other callbacks here use.
        // The events array is passed on as received and the CamDevice is dropped.
        notifyEvent(listener -> listener.onEventDetectionResult(slowMotionEvents));
    }
}
