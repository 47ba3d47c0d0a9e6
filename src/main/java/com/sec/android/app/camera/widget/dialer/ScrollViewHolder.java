/*
 * Holds one DialerScrollView behind the empty ScrollPositionMarker and ScrollViewMarker
 * interfaces.
 */
package com.sec.android.app.camera.widget.dialer;

public final class ScrollViewHolder implements ScrollPositionMarker, ScrollViewMarker {
    public final DialerScrollView scrollView;

    public ScrollViewHolder(DialerScrollView dialerScrollView) {
        this.scrollView = dialerScrollView;
    }
}
