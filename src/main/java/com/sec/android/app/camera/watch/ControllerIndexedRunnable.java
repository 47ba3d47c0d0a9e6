/*
 * Carries an int along with a target so the update can run later, for example on a handler.
 */
package com.sec.android.app.camera.watch;

/**
 * With type 0, target is an AbstractRemoteController and value is the video torch state.
 */
public final class ControllerIndexedRunnable implements Runnable
{
    public final int type;
    public final Object target;
    public final int value;

    public ControllerIndexedRunnable(Object target, int value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Only code 0 has an action, and any other code makes run() a no-op. The target is cast
        // only in that case, so with other codes it may be any object.
        switch (this.type) {
            case 0:
                AbstractRemoteController.runNotifyVideoTorchState((AbstractRemoteController)this.target, this.value);
                break;
            default:
                break;
        }
    }
}
