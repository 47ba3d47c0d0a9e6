/*
 * Reports the outcome of one preview request, by request id and device, to the
 * PreviewStateCallback that a forwarder holds. mode, set at construction, decides in run() whether
 * the request is reported removed, failed or applied.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;

public final class PreviewStateNotifier implements Runnable {
    // 0: removed, 1: error, otherwise: applied
    public final int mode;
    public final PreviewStateCallbackForwarder previewStateCallbackForwarder;
    public final int requestId;
    public final CamDevice device;

    public PreviewStateNotifier(PreviewStateCallbackForwarder previewStateCallbackForwarder, int requestId, CamDevice device, int mode) {
        this.mode = mode;
        this.previewStateCallbackForwarder = previewStateCallbackForwarder;
        this.requestId = requestId;
        this.device = device;
    }

    @Override
    public void run() {
        // Applied is the fallback, so any mode other than 0 or 1 reports the request as applied,
        // and the callback is taken from the forwarder at run time.
        switch (this.mode) {
            case 0:
                ((PreviewStateCallback) this.previewStateCallbackForwarder.callback).onPreviewRequestRemoved(this.requestId, this.device);
                return;
            case 1:
                ((PreviewStateCallback) this.previewStateCallbackForwarder.callback).onPreviewRequestError(this.requestId, this.device);
                return;
            default:
                ((PreviewStateCallback) this.previewStateCallbackForwarder.callback).onPreviewRequestApplied(this.requestId, this.device);
                return;
        }
    }
}
