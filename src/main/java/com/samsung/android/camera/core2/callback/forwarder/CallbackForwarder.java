/*
 * Root of the forwarders: holds the callback target, a name for logging and the Handler whose
 * looper thread runs the callbacks. Work is posted there only while that thread is alive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

public abstract class CallbackForwarder<Callback_T> {

    public final Object lock = new Object();
    public final String name;
    public final Object callbackTarget;
    public final Handler handler;

    public CallbackForwarder(Object callbackTarget, Handler handler) {
        // Forwarders built without a name all log under this fixed tag.
        this.name = "CallbackForwarder";
        this.callbackTarget = callbackTarget;
        this.handler = handler;
    }

    public CallbackForwarder(String name, Object callbackTarget, Handler handler) {
        this.name = name;
        this.callbackTarget = callbackTarget;
        this.handler = handler;
    }

    public final void postDelayedIfAlive(Runnable runnable, Object token) {
        // If the looper thread has ended, the runnable is dropped silently instead of being
        // posted.
        if (handler.getLooper().getThread().isAlive()) {
            // The token lets pending runnables be removed later as a group; the delay is zero.
            handler.postDelayed(runnable, token, 0);
        }
    }

    public final void postIfAlive(Runnable runnable) {
        if (handler.getLooper().getThread().isAlive()) {
            handler.post(runnable);
        }
    }

    @Override
    public final String toString() {
        // Uses the identity hash in hex, independent of any overridden hashCode, so log lines tell
        // instances apart.
        return "@" + Integer.toHexString(System.identityHashCode(this));
    }
}
