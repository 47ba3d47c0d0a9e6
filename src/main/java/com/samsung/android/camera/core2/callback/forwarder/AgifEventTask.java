package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AgifEventCallback;

/**
 * Delivers one int event to the forwarder's AgifEventCallback. Type 0 is a level, 1 a result, and
 * any other type a status.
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
                ((AgifEventCallback) this.forwarder.callbackTarget).onAgifLevel(this.value, this.camDevice);
                return;
            case 1:
                ((AgifEventCallback) this.forwarder.callbackTarget).onAgifResult(this.value, this.camDevice);
                return;
            // Any type other than 0 or 1 reaches onAgifStatus.
            default:
                ((AgifEventCallback) this.forwarder.callbackTarget).onAgifStatus(this.value, this.camDevice);
                return;
        }
    }
}
