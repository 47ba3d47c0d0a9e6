/*
 * Stores the arguments of a nested-scroll event at construction and formats them when invoke() is
 * called. The output adds values read from the behavior and the layout: the target as rendered by
 * BaseBehavior.o, the layout's W, the behavior's C and k result, the state in hex and the current
 * offset. Values read through the behavior and layout reflect invoke time, so they can differ from
 * when the event arrived.
 */
package app.appbar;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import functions.AlphaListener;
import app.popup.ComposeMath;

/** Lazy log-message builder for nested-scroll progress. */
public final class NestedScrollLog implements AlphaListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final int dyConsumed;
    public final int dyUnconsumed;
    public final int type;
    public final View target;
    public final AppBarLayout layout;

    public NestedScrollLog(AppBarLayout.BaseBehavior behavior, int dyConsumed, int dyUnconsumed, int type, View target, AppBarLayout layout) {
        this.behavior = behavior;
        this.dyConsumed = dyConsumed;
        this.dyUnconsumed = dyUnconsumed;
        this.type = type;
        this.target = target;
        this.layout = layout;
    }

    @Override
    public final Object invoke() {
        // The helper receives both counts and their labels and ends at the type label, so type is
        // appended right after.
        StringBuilder sb = ComposeMath.builderMixedFive("onNestedScroll dyConsumed=", this.dyConsumed, " dyUnconsumed=", this.dyUnconsumed, " type=");
        sb.append(this.type);
        sb.append(" target=");
        sb.append(AppBarLayout.BaseBehavior.o(this.target));
        sb.append(" floating=");
        AppBarLayout appBarLayout = this.layout;
        sb.append(appBarLayout.W);
        sb.append(" holdOnHide=");
        AppBarLayout.BaseBehavior behavior = this.behavior;
        sb.append(behavior.C);
        sb.append(" holdMode=");
        sb.append(behavior.k(appBarLayout));
        sb.append(" state=0x");
        sb.append(Integer.toHexString(appBarLayout.V.a));
        sb.append(" offset=");
        // getOffset() returns 0 until the offset helper exists, so a log made before the first
        // layout prints offset=0.
        sb.append(behavior.getOffset());
        return sb.toString();
    }
}
