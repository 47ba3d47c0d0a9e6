/*
 * Base for forwarders that hold a target callback and the Handler whose thread runs it.
 */
package com.samsung.android.camera.core2.device;

import android.os.Handler;

public abstract class DeviceCallbackForwarder<Callback_T> {
    public final Callback_T dispatcher;
    public final Handler handler;

    public DeviceCallbackForwarder(Callback_T dispatcher, Handler handler) {
        this.dispatcher = dispatcher;
        this.handler = handler;
    }

    @Override
    public final String toString() {
        return "@" + Integer.toHexString(System.identityHashCode(this));
    }

    public final void postToHandler(Runnable runnable) {
        // Events are silently dropped once the looper's thread has terminated.
        if (handler.getLooper().getThread().isAlive()) {
            handler.post(runnable);
        }
    }
}
