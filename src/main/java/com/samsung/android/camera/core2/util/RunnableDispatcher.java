/*
 * Wraps one target as a Runnable. Kind 0 calls load() on it as a DynamicLoader; any other kind
 * passes it as a Runnable to UniqueThread.runAndFinish.
 */
package com.samsung.android.camera.core2.util;

public final class RunnableDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = target;
        switch (kind) {
            case 0:
                ((DynamicLoader)obj).load();
                return;
            default:
                UniqueThread.runAndFinish((Runnable)obj);
        }
    }
}
