/*
 * Wraps a single add or remove of a state callback on the engine's capture state holder as a
 * Runnable, so the change takes effect only when run executes.
 */
package aeaf;

import com.sec.android.app.camera.engine.CommonEngine;
import control.StateCallback;

public final class CallbackRunner implements Runnable {
    // 0 adds the callback, any other value removes it
    public final int kind;
    public final StateCallback callback;
    public final CommonEngine owner;

    public CallbackRunner(CommonEngine commonEngine, StateCallback stateCallback, int i) {
        this.kind = i;
        this.owner = commonEngine;
        this.callback = stateCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // The holder is read from the owner when run executes, not when the runner is
                // constructed.
                this.owner.captureStateHolder.removeCallback(this.callback);
                return;
            case 0:
                this.owner.captureStateHolder.addCallback(this.callback);
                return;
        }
    }
}
