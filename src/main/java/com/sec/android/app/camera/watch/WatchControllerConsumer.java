/*
 * Consumer with two unrelated uses chosen by code. With 0 the target is a Size, applied as the
 * fixed size of the accepted SurfaceHolder; with any other code the target is a
 * WatchServiceManagerImpl that stops the accepted RemoteController.
 */
package com.sec.android.app.camera.watch;

import android.util.Size;
import android.view.SurfaceHolder;

import java.util.function.Consumer;

public final class WatchControllerConsumer implements Consumer
{
    public final int type;
    public final Object target;

    public WatchControllerConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        Object target1 = this.target;
        switch(this.type)
        {
            // Stopping goes through stopRemoteController, which also resets the WATCH_TIMER_SYNC
            // setting to 0.
            default:
                WatchServiceManagerImpl.stopController((WatchServiceManagerImpl)target1, (RemoteController)o);
                break;
            case 0:
                PreviewDisplayManager.applyFixedSize((Size)target1, (SurfaceHolder)o);
                break;
        }
    }
}
