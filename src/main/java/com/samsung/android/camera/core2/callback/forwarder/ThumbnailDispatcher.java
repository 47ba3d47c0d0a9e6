/*
 * Carries one thumbnail result (buffer, info, device) to a forwarder's callbackTarget as a
 * Runnable. All fields are final and set in the constructor, so the values delivered are those
 * given at construction. At run time, mode picks between the draft and final thumbnail callbacks.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;

import java.nio.ByteBuffer;

public final class ThumbnailDispatcher implements Runnable {
    public final int mode;
    public final ThumbnailCallbackForwarder forwarder;
    public final ThumbnailCallback.DataInfo info;
    public final CamDevice device;
    public final ByteBuffer buffer;

    public ThumbnailDispatcher(ThumbnailCallbackForwarder forwarder,
                               ByteBuffer buffer, ThumbnailCallback.DataInfo info,
                               CamDevice device, int mode) {
        this.mode = mode;
        this.forwarder = forwarder;
        this.buffer = buffer;
        this.info = info;
        this.device = device;
    }

    @Override
    public final void run() {
        // Only mode 0 reaches onDraftThumbnailTaken. Any other value, such as 1 or -1, falls to
        // onThumbnailTaken.
        switch (this.mode) {
            case 0:
                ((ThumbnailCallback) this.forwarder.callbackTarget).onDraftThumbnailTaken(this.buffer, this.info, this.device);
                break;
            default:
                ((ThumbnailCallback) this.forwarder.callbackTarget).onThumbnailTaken(this.buffer, this.info, this.device);
                break;
        }
    }
}
