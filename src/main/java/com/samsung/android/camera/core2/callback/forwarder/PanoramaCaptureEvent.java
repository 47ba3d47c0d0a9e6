/*
 * Posts a panorama notification that carries only the device to the PanoramaEventCallback in the
 * forwarder's callbackTarget. Kind 0 calls onCaptured, kind 1 calls onMoveSlowly, and any other
 * kind calls onCapturedMaxFrames.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

public final class PanoramaCaptureEvent
implements Runnable {
    public final PanoramaEventCallbackForwarder forwarder;
    public final CamDevice device;
    public final int kind;

    public PanoramaCaptureEvent(PanoramaEventCallbackForwarder panoramaEventCallbackForwarder, CamDevice camDevice, int n) {
        this.kind = n;
        this.forwarder = panoramaEventCallbackForwarder;
        this.device = camDevice;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Every kind except 0 and 1 is treated as the max-frames event.
            default: {
                ((PanoramaEventCallback)this.forwarder.callbackTarget).onCapturedMaxFrames(this.device);
                return;
            }
            case 1: {
                ((PanoramaEventCallback)this.forwarder.callbackTarget).onMoveSlowly(this.device);
                return;
            }
            // The empty case 0 continues to the onCaptured call after the switch.
            case 0: 
        }
        ((PanoramaEventCallback)this.forwarder.callbackTarget).onCaptured(this.device);
    }
}
