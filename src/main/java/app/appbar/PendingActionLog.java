/*
 * Builds, when invoke() is called, a line reporting a pending layout action applied in
 * onLayoutChild. It shows the action in hex, the animate flag and the behavior's current offset.
 */
package app.appbar;

import com.google.android.material.appbar.AppBarLayout;

import functions.AlphaListener;

/** Lazy log-message builder for applied pending layout actions. */
public final class PendingActionLog implements AlphaListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final int pendingAction;
    public final boolean animate;

    public PendingActionLog(AppBarLayout.BaseBehavior behavior, int pendingAction, boolean animate) {
        this.behavior = behavior;
        this.pendingAction = pendingAction;
        this.animate = animate;
    }

    @Override
    public final Object invoke() {
        OffsetBehavior behavior = this.behavior;
        behavior.getClass();
        // getOffset() reads the offset helper and gives 0 if none exists yet; a pendingAction of
        // 26 prints as 0x1a.
        return "onLayoutChild apply pendingAction=0x" + Integer.toHexString(this.pendingAction) + " animate=" + this.animate + " offset=" + behavior.getOffset();
    }
}
