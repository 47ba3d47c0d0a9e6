/*
 * Runnable that reports a preview state change for a device to the forwarder's
 * PreviewStateCallback, with kind choosing the callback method and value passed as its first
 * argument.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;

public final class PreviewStateTask implements Runnable {
    // selects which PreviewStateCallback method is invoked
    public final int kind;
    public final PreviewStateCallbackForwarder forwarder;
    public final int value;
    public final CamDevice device;

    /**
     * Arguments arrive as forwarder, value, device, kind, which is not the field order, so callers
     * must place the kind last.
     */
    public PreviewStateTask(PreviewStateCallbackForwarder previewStateCallbackForwarder, int i, CamDevice camDevice, int i2) {
        this.kind = i2;
        this.forwarder = previewStateCallbackForwarder;
        this.value = i;
        this.device = camDevice;
    }

    @Override
    public final void run() {
        // Kind 0 calls onPreviewError; any other kind, not just 1, calls onPreviewStarted, so an
        // unexpected kind is reported as a start.
        switch (this.kind) {
            case 0:
                ((PreviewStateCallback) this.forwarder.callbackTarget).onPreviewError(this.value, this.device);
                return;
            default:
                ((PreviewStateCallback) this.forwarder.callbackTarget).onPreviewStarted(this.value, this.device);
                return;
        }
    }
}
