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
        postIfAlive(new RecordStateRunnable(this, requestId, camDevice, INTERNAL_STATE_RECORDING_STARTED));
    }

    @Override
    public final void onRecordingPaused(int requestId, CamDevice camDevice) {
        postIfAlive(new RecordStateRunnable(this, requestId, camDevice, INTERNAL_STATE_RECORDING_PAUSED));
    }

    @Override
    public final void onRecordingStopped(int requestId, CamDevice camDevice) {
        postIfAlive(new RecordStateRunnable(this, requestId, camDevice, INTERNAL_STATE_RECORDING_STOPPED));
    }

    /**
     * These codes are handed to RecordStateRunnable. STOPPED is 0, not 3, so don't renumber them
     * by declaration order.
     */
    private static final int INTERNAL_STATE_RECORDING_STARTED = 1;
    private static final int INTERNAL_STATE_RECORDING_PAUSED = 2;
    private static final int INTERNAL_STATE_RECORDING_STOPPED = 0;

}
