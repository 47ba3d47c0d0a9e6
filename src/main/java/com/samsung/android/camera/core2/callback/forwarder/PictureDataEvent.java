/*
 * Delivers a ByteBuffer, its PictureDataInfo and the device to the PictureCallback in the
 * forwarder's callbackTarget. Kind 0 reports a picture through onPictureTaken, and any other kind
 * goes to onProcessingPictureTaken.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;

public final class PictureDataEvent
implements Runnable {
    public final PictureCallbackForwarder forwarder;
    /**
     * Handed to the listener as the same reference. Its position and limit are whatever the
     * producer left, because nothing here rewinds or duplicates it.
     */
    public final ByteBuffer buffer;
    public final PictureDataInfo info;
    public final CamDevice device;
    public final int kind;

    public PictureDataEvent(PictureCallbackForwarder pictureCallbackForwarder, ByteBuffer byteBuffer, PictureDataInfo pictureDataInfo, CamDevice camDevice, int n) {
        this.kind = n;
        this.forwarder = pictureCallbackForwarder;
        this.buffer = byteBuffer;
        this.info = pictureDataInfo;
        this.device = camDevice;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ((PictureCallback)this.forwarder.callbackTarget).onProcessingPictureTaken(this.buffer, this.info, this.device);
                return;
            }
            case 0: 
        }
        ((PictureCallback)this.forwarder.callbackTarget).onPictureTaken(this.buffer, this.info, this.device);
    }
}
