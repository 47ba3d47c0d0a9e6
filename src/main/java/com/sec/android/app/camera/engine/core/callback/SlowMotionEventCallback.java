/*
 * Relays slow-motion event detection results from the camera core to SlowMotionEventListener.
 * enable registers this object for the detection id, or removes it. Each incoming array is wrapped
 * in an ObjectDispatcher and sent with notifyEvent, not the notifyEventToUiThread used by the
 * neighbouring callbacks. The static dispatchEvents hands the array to the listener.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SlowMotionEventDetectionEventCallback;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class SlowMotionEventCallback extends BaseCallback<CallbackManager.SlowMotionEventListener>
        implements SlowMotionEventDetectionEventCallback {

    public SlowMotionEventCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.SLOW_MOTION_EVENT_DETECTION, enable ? this : null);
    }

    @Override
    public void onSlowMotionEvents(SlowMotionEvent[] slowMotionEvents, CamDevice camDevice) {
        // There is no null or empty check: the array is forwarded as received, so a listener may
        // get null or zero events.
        notifyEvent(new ObjectDispatcher(slowMotionEvents, 7));
    }

    private static void eventDetectionResult(SlowMotionEvent[] slowMotionEvents, CallbackManager.SlowMotionEventListener listener) {
        listener.onEventDetectionResult(slowMotionEvents);
    }

    /**
     * This public entry forwards to the private helper, which calls onEventDetectionResult
     * directly.
     */
    public static void dispatchEvents(SlowMotionEvent[] slowMotionEvents, CallbackManager.SlowMotionEventListener listener) {
        eventDetectionResult(slowMotionEvents, listener);
    }
}
