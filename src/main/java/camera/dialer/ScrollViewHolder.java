/*
 * Keeps a DialerScrollView reference and implements ScrollCallback and ScrollGestureCallback
 * without declaring any methods of its own.
 */
package camera.dialer;

import com.sec.android.app.camera.widget.dialer.DialerScrollView;

public final class ScrollViewHolder implements ScrollCallback, ScrollGestureCallback {
    public final DialerScrollView scrollView;

    public ScrollViewHolder(DialerScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
