/*
 * Reports a dialer position to a DialerScrollListener as position plus the host's mMinValue; mode
 * 0 reports a scroll change, and any other mode a reached tick.
 */
package com.sec.android.app.camera.widget.dialer;

import java.util.function.Consumer;

public final class DialerTickConsumer implements Consumer {
    public final int mode;
    public final AbstractDialer host;
    public final int position;

    public DialerTickConsumer(AbstractDialer host, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
    }

    @Override
    public final void accept(Object target) {
        switch (mode) {
            case 0:
                ((DialerScrollListener) target).onScrollChanged(position + host.mMinValue);
                break;
            default:
                ((DialerScrollListener) target).onScrollTickReached(position + host.mMinValue);
        }
    }
}
