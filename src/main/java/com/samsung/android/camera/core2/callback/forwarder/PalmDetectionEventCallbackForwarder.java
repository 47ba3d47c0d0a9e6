/*
 * Relays palm detection events to a registered callback. onPalmDetectionEvent captures the
 * timestamp, rectangle and device in a lambda and hands it to postIfAlive, so the callback target
 * is called only when that task runs.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;

public class PalmDetectionEventCallbackForwarder extends CallbackForwarder<PalmDetectionEventCallback>
        implements PalmDetectionEventCallback {

    public PalmDetectionEventCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onPalmDetectionEvent(Long timestamp, Rect rect, CamDevice camDevice) {
        postIfAlive(() -> ((PalmDetectionEventCallback) callbackTarget).onPalmDetectionEvent(timestamp, rect, camDevice));
    }
}
