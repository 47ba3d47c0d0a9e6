/*
 * Hands a byte array and the device to the PanoramaEventCallback in the forwarder's
 * callbackTarget. Kind 0 delivers the array as UI image data, and any other kind delivers it as
 * live preview data.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

public final class PanoramaImageEvent
implements Runnable {
    public final PanoramaEventCallbackForwarder forwarder;
    /**
     * Stored and passed on as the same array reference with no copy made here. Later writes to the
     * array by its producer are seen by the listener.
     */
    public final byte[] data;
    public final CamDevice device;
    public final int kind;

    public PanoramaImageEvent(PanoramaEventCallbackForwarder panoramaEventCallbackForwarder, byte[] byArray, CamDevice camDevice, int n) {
        this.kind = n;
        this.forwarder = panoramaEventCallbackForwarder;
        this.data = byArray;
        this.device = camDevice;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ((PanoramaEventCallback)this.forwarder.callbackTarget).onLivePreviewData(this.data, this.device);
                return;
            }
            case 0: 
        }
        ((PanoramaEventCallback)this.forwarder.callbackTarget).onUIImageData(this.data, this.device);
    }
}
