package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AgifEventCallback;

/**
 * Delivers one int event to the forwarder's AgifEventCallback. Type 0 is the burst start, 1 a
 * progress, 2 the burst end, and any other type an error.
 */
public final class AgifEventTask implements Runnable {

    public final int type;

    public final AgifEventCallbackForwarder forwarder;

    public final int value;

    public final CamDevice camDevice;

    public AgifEventTask(AgifEventCallbackForwarder agifEventCallbackForwarder, int value, CamDevice camDevice, int type) {
        this.type = type;
        this.forwarder = agifEventCallbackForwarder;
        this.value = value;
        this.camDevice = camDevice;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((AgifEventCallback) this.forwarder.callbackTarget).onAgifBurstPictureStarted(this.value, this.camDevice);
                return;
            case 1:
                ((AgifEventCallback) this.forwarder.callbackTarget).onProgress(this.value, this.camDevice);
                return;
            case 2:
                ((AgifEventCallback) this.forwarder.callbackTarget).onAgifBurstPictureCompleted(this.value, this.camDevice);
                return;
            // Any other type reaches onError.
            default:
                ((AgifEventCallback) this.forwarder.callbackTarget).onError(this.value, this.camDevice);
                return;
        }
    }
}
