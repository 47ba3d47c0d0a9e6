/*
 * Delivers a fixed ScrollState to whichever listener accept receives; the mode set at construction
 * picks the listener interface.
 */
package com.sec.android.app.camera.widget.dialer;

import java.util.function.Consumer;

public final class DialerEventConsumer implements Consumer{
    public final int mode;
    public final ScrollState scrollEvent;

    public DialerEventConsumer(int mode, ScrollState state) {
        this.mode = mode;
        this.scrollEvent = state;
    }

    @Override
    public final void accept(Object target) {
        // Mode 0 means DialerScrollListener; any other mode means ScrollEventListener, and a
        // mismatched target throws ClassCastException.
        switch (mode) {
            case 0:
                ((DialerScrollListener) target).onScrollEvent(scrollEvent);
                break;
            default:
                ((ScrollEventListener) target).onScrollEvent(scrollEvent);
        }
    }
}
