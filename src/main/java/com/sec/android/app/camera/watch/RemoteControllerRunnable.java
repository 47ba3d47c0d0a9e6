/*
 * Runnable over an untyped target whose meaning depends on the code. Code 0 expects a
 * RemoteController and notifies its current state; code 1 expects a
 * RemoteControllerWithWifiDirectMirroring and connects its preview to the selected route.
 */
package com.sec.android.app.camera.watch;

public final class RemoteControllerRunnable implements Runnable
{
    public final int type;
    public final Object target;

    public RemoteControllerRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any other code, such as the 2 posted by WatchServiceManagerImplDialogListener, treats
        // the target as that listener and recreates the activity.
        switch(this.type)
        {
            default:
                WatchServiceManagerImplDialogListener.runRecreateActivity((WatchServiceManagerImplDialogListener)this.target);
                break;
            case 0:
                ((RemoteController)this.target).notifyCurrentState();
                break;
            case 1:
                ((RemoteControllerWithWifiDirectMirroring)this.target).connectPreviewToSelectedRoute();
                break;
        }
    }
}
