/*
 * Reports the outcome of one record request, by request id and device, to the RecordStateCallback
 * held by a forwarder, choosing the callback method from mode when run() executes.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.RecordStateCallback;

public final class RecordStateNotifier implements Runnable {
    // 0: error, 1: removed, otherwise: applied
    public final int mode;
    public final RecordStateCallbackForwarder recordStateCallbackForwarder;
    public final int requestId;
    public final CamDevice device;

    public RecordStateNotifier(RecordStateCallbackForwarder recordStateCallbackForwarder, int requestId, CamDevice device, int mode) {
        this.mode = mode;
        this.recordStateCallbackForwarder = recordStateCallbackForwarder;
        this.requestId = requestId;
        this.device = device;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                ((RecordStateCallback) this.recordStateCallbackForwarder.callback).onRecordRequestError(this.requestId, this.device);
                return;
            case 1:
                ((RecordStateCallback) this.recordStateCallbackForwarder.callback).onRecordRequestRemoved(this.requestId, this.device);
                return;
            default:
                ((RecordStateCallback) this.recordStateCallbackForwarder.callback).onRecordRequestApplied(this.requestId, this.device);
                return;
        }
    }
}
