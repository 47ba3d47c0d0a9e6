/*
 * Formats a setExpanded request when invoke() is called. It prints the expanded, animate and force
 * flags given at construction and the layout's state read at that moment.
 */
package app.appbar;

import com.google.android.material.appbar.AppBarLayout;

import functions.AlphaListener;

/** Lazy log-message builder for setExpanded requests. */
public final class ExpandedLog implements AlphaListener {
    public final AppBarLayout layout;
    public final boolean expanded;
    public final boolean animate;
    public final boolean force;

    public ExpandedLog(AppBarLayout layout, boolean expanded, boolean animate, boolean force) {
        this.layout = layout;
        this.expanded = expanded;
        this.animate = animate;
        this.force = force;
    }

    @Override
    public final Object invoke() {
        int i = AppBarLayout.h0;
        // V.a is printed in hex, so a value of 10 appears as state=0xa.
        return "setExpanded expanded=" + this.expanded + " animate=" + this.animate + " force=" + this.force + " state=0x" + Integer.toHexString(this.layout.V.a);
    }
}
