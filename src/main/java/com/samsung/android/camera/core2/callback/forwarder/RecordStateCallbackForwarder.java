/*
 * Wraps a RecordStateCallback. Each of the three record-request events is repackaged as a lambda
 * and handed to the inherited postIfAlive, which receives the call instead of the wrapped callback
 * being invoked inline.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.RecordStateCallback;

public class RecordStateCallbackForwarder extends CallbackForwarder<RecordStateCallback> implements RecordStateCallback {

    public static RecordStateCallbackForwarder create(RecordStateCallback callback, Handler handler) {
        // A null callback yields a null forwarder rather than a wrapper, so callers must
        // null-check the result before registering it.
        return callback != null ? new RecordStateCallbackForwarder(callback, handler) : null;
    }

    public RecordStateCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onRecordRequestApplied(int requestId, CamDevice camDevice) {
        // The lambda captures requestId and camDevice at call time, but callbackTarget is cast and
        // read only when the lambda runs.
        postIfAlive(() -> ((RecordStateCallback) callbackTarget).onRecordRequestApplied(requestId, camDevice));
    }

    @Override
    public final void onRecordRequestError(int requestId, CamDevice camDevice) {
        postIfAlive(() -> ((RecordStateCallback) callbackTarget).onRecordRequestError(requestId, camDevice));
    }

    @Override
    public final void onRecordRequestRemoved(int requestId, CamDevice camDevice) {
        postIfAlive(() -> ((RecordStateCallback) callbackTarget).onRecordRequestRemoved(requestId, camDevice));
    }


}
