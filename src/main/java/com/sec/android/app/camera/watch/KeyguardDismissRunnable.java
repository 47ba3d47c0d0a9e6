/*
 * Runnable that reports the outcome of a keyguard dismiss request for a CameraContext. Code 0 runs
 * the success path of AbstractRemoteController.KeyguardDismissCustomCallback; any other code runs
 * the error path.
 */
package com.sec.android.app.camera.watch;

import com.sec.android.app.camera.interfaces.CameraContext;

public final class KeyguardDismissRunnable implements Runnable
{
    public final int type;
    public final CameraContext context;

    public KeyguardDismissRunnable(CameraContext context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void run() {
        // Because only 0 means success, any unexpected code is handled as a dismiss error.
        switch(this.type)
        {
            case 0:
                AbstractRemoteController.KeyguardDismissCustomCallback.runOnDismissSucceeded(this.context);
                break;
            default:
                AbstractRemoteController.KeyguardDismissCustomCallback.runOnDismissError(this.context);
                break;
        }
    }
}
