/*
 * Formats an offset-change event when invoke() is called. It combines the offset and total scroll
 * range passed in with the layout's height and E value read at that moment.
 */
package app.appbar;

import com.google.android.material.appbar.AppBarLayout;

import functions.AlphaListener;

/** Lazy log-message builder for offset changes. */
public final class OffsetChangedLog implements AlphaListener {
    public final AppBarLayout layout;
    public final int offset;
    public final int totalScrollRange;

    public OffsetChangedLog(AppBarLayout layout, int offset, int totalScrollRange) {
        this.layout = layout;
        this.offset = offset;
        this.totalScrollRange = totalScrollRange;
    }

    @Override
    public final Object invoke() {
        int i = AppBarLayout.h0;
        this.layout.getClass();
        // For example, offset -120 and range 300 print as offset=-120 and totalScrollRange=300.
        // Height and collapsedHeight come from the layout, not from the constructor.
        return "onOffsetChanged offset=" + this.offset + " height=" + this.layout.getHeight() + " collapsedHeight=" + this.layout.E + " totalScrollRange=" + this.totalScrollRange;
    }
}
