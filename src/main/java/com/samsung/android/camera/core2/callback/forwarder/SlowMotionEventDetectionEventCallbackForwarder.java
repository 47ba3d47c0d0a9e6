/*
 * Relays slow-motion event detections to a wrapped SlowMotionEventDetectionEventCallback. The
 * single event method captures the event array and device in a lambda and posts it through
 * postIfAlive, without filtering or dropping repeated events.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SlowMotionEventDetectionEventCallback;
import com.samsung.android.camera.core2.container.SlowMotionEvent;

public class SlowMotionEventDetectionEventCallbackForwarder
        extends CallbackForwarder<SlowMotionEventDetectionEventCallback>
        implements SlowMotionEventDetectionEventCallback {

    public SlowMotionEventDetectionEventCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onSlowMotionEvents(SlowMotionEvent[] rects, CamDevice camDevice) {
        // The array is posted as-is without a null check, so null reaches the receiver.
        postIfAlive(() -> ((SlowMotionEventDetectionEventCallback) callbackTarget).onSlowMotionEvents(rects, camDevice));
    }

}
