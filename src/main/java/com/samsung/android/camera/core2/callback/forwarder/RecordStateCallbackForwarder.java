package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.RecordStateCallback;

public class RecordStateCallbackForwarder extends CallbackForwarder<RecordStateCallback> implements RecordStateCallback {

    /**
     * Returns null when callback is null, so callers must handle a missing forwarder instead of
     * getting one that wraps nothing.
     */
    public static RecordStateCallbackForwarder create(RecordStateCallback callback, Handler handler) {
        return callback != null ? new RecordStateCallbackForwarder(callback, handler) : null;
    }

    public RecordStateCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onRecordingStarted(int requestId, CamDevice camDevice) {
        postIfAlive(() -> ((RecordStateCallback) callbackTarget).onRecordingStarted(requestId, camDevice));
    }

    @Override
    public final void onRecordingPaused(int requestId, CamDevice camDevice) {
        postIfAlive(() -> ((RecordStateCallback) callbackTarget).onRecordingPaused(requestId, camDevice));
    }

    @Override
    public final void onRecordingStopped(int requestId, CamDevice camDevice) {
        postIfAlive(() -> ((RecordStateCallback) callbackTarget).onRecordingStopped(requestId, camDevice));
    }


}
