/*
 * Runnable that hands a thumbnail ByteBuffer and its DataInfo, with the device, to a
 * ThumbnailCallbackForwarder's target; type 0 delivers a draft thumbnail and any other type the
 * final one. The buffer reference is passed as stored, so the callback receives the same object
 * with whatever position and limit the caller left on it.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;

import java.nio.ByteBuffer;

public final class ThumbnailTask implements Runnable {

    public final int type;

    public final ThumbnailCallbackForwarder forwarder;

    /**
     * Shared with the caller rather than copied, so changes made to it before run() executes are
     * visible to the callback.
     */
    public final ByteBuffer buffer;

    public final ThumbnailCallback.DataInfo dataInfo;

    public final CamDevice camDevice;

    public ThumbnailTask(ThumbnailCallbackForwarder thumbnailCallbackForwarder, ByteBuffer byteBuffer, ThumbnailCallback.DataInfo dataInfo, CamDevice camDevice, int type) {
        this.type = type;
        this.forwarder = thumbnailCallbackForwarder;
        this.buffer = byteBuffer;
        this.dataInfo = dataInfo;
        this.camDevice = camDevice;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((ThumbnailCallback) this.forwarder.callbackTarget).onDraftThumbnailTaken(this.buffer, this.dataInfo, this.camDevice);
                return;
            // Any nonzero type selects onThumbnailTaken.
            default:
                ((ThumbnailCallback) this.forwarder.callbackTarget).onThumbnailTaken(this.buffer, this.dataInfo, this.camDevice);
                return;
        }
    }
}
