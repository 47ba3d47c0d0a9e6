/*
 * Delivers an int and the device to the PanoramaEventCallback in the forwarder's callbackTarget.
 * Kind 0 calls onError, kind 1 calls onProgressStitching, and all other kinds call
 * onDirectionChanged.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

public final class PanoramaStatusEvent
implements Runnable {
    public final PanoramaEventCallbackForwarder forwarder;
    /**
     * The single int handed to whichever callback the kind selects; this class does not interpret
     * it.
     */
    public final int requestId;
    public final CamDevice device;
    public final int kind;

    public PanoramaStatusEvent(PanoramaEventCallbackForwarder panoramaEventCallbackForwarder, int n, CamDevice camDevice, int n2) {
        this.kind = n2;
        this.forwarder = panoramaEventCallbackForwarder;
        this.requestId = n;
        this.device = camDevice;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ((PanoramaEventCallback)this.forwarder.callbackTarget).onDirectionChanged(this.requestId, this.device);
                return;
            }
            case 1: {
                ((PanoramaEventCallback)this.forwarder.callbackTarget).onProgressStitching(this.requestId, this.device);
                return;
            }
            // Case 0 falls through to onError. Here the error path is kind 0, whereas
            // MultiExposureStatusEvent sends errors through its default branch.
            case 0: 
        }
        ((PanoramaEventCallback)this.forwarder.callbackTarget).onError(this.requestId, this.device);
    }
}
