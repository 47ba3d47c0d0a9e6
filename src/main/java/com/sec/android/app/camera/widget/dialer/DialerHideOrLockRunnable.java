/*
 * Deferred action on a dialer: mode 0 hides it, and any other mode blocks over-scrolling on its
 * scroll view.
 */
package com.sec.android.app.camera.widget.dialer;

import android.view.View;

public final class DialerHideOrLockRunnable implements Runnable {
    public final int mode;
    public final AbstractDialer host;

    public DialerHideOrLockRunnable(AbstractDialer host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                host.setVisibility(View.INVISIBLE);
                break;
            default:
                // Only sets the flag; nothing here clears it again.
                host.getDialerScrollView().overScrollBlocked = true;
        }
    }
}
