/*
 * Deferred check after a dialer scroll request, reporting a scroll state when the view is not
 * where the request left it. Types 0 and 1 treat targetScrollX as a tick index and report START
 * when the scroll position differs from that tick's offset. Other types treat it as the scrollX
 * recorded before smoothScrollBy and report END when the position has not moved, so a scroll that
 * never started still gets an end event.
 */
package com.sec.android.app.camera.widget.dialer;

import android.util.Log;

public final class NearestTickScrollRunnable implements Runnable {
    public final int type;
    public final DialerScrollView scrollView;
    /**
     * A tick index passed to tickOffset for types 0 and 1; a scrollX captured before scrolling for
     * other types.
     */
    public final int targetScrollX;

    public NearestTickScrollRunnable(DialerScrollView dialerScrollView, int i, int i2) {
        this.type = i2;
        this.scrollView = dialerScrollView;
        this.targetScrollX = i;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DialerTickView dialerTickView = this.scrollView.binding.tickView;
                if (dialerTickView.tickOffset(this.targetScrollX) != this.scrollView.getScrollX()) {
                    this.scrollView.updateScrollEvent(ScrollState.START);
                    return;
                }
                return;
            case 1:
                DialerTickView dialerTickView2 = this.scrollView.binding.tickView;
                if (dialerTickView2.tickOffset(this.targetScrollX) != this.scrollView.getScrollX()) {
                    this.scrollView.updateScrollEvent(ScrollState.START);
                    return;
                }
                return;
            default:
                int i = DialerScrollView.DEFAULT_FLAG;
                int scrollX = this.scrollView.getScrollX();
                if (scrollX == this.targetScrollX) {
                    Log.w("DialerScrollView", "NearestTickScrollRunnable() smoothScrollBy did not scroll, forcing END. before=" + this.targetScrollX + ", after=" + scrollX);
                    this.scrollView.updateScrollEvent(ScrollState.END);
                    return;
                }
                return;
        }
    }
}
