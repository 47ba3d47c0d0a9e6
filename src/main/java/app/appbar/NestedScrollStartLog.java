/*
 * Records the inputs and outcome of an onStartNestedScroll decision and renders them as one line
 * when invoke() is called. The three booleans captured at construction are printed beside values
 * read from the layout and behavior at invoke time. Among those is a canScroll value that is
 * computed again in invoke() rather than stored.
 */
package app.appbar;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.compose.remote.core.operations.a_2;
import functions.AlphaListener;
import app.popup.ComposeMath;

/** Lazy log-message builder for nested-scroll start decisions. */
public final class NestedScrollStartLog implements AlphaListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final int axes;
    public final int type;
    public final View target;
    public final AppBarLayout layout;
    public final CoordinatorLayout parent;
    public final View child;
    /**
     * These three flags are stored results; invoke() prints them without deriving them again.
     */
    public final boolean upstreamStarted;
    public final boolean forcedByFloating;
    public final boolean started;

    public NestedScrollStartLog(AppBarLayout.BaseBehavior behavior, int axes, int type, View target, AppBarLayout layout, CoordinatorLayout parent, View child, boolean upstreamStarted, boolean forcedByFloating, boolean started) {
        this.behavior = behavior;
        this.axes = axes;
        this.type = type;
        this.target = target;
        this.layout = layout;
        this.parent = parent;
        this.child = child;
        this.upstreamStarted = upstreamStarted;
        this.forcedByFloating = forcedByFloating;
        this.started = started;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = ComposeMath.builderMixedFive("onStartNestedScroll axes=", this.axes, " type=", this.type, " target=");
        sb.append(AppBarLayout.BaseBehavior.o(this.target));
        sb.append(" upstream[lift=");
        AppBarLayout appBarLayout = this.layout;
        sb.append(appBarLayout.l);
        sb.append(" lifted=");
        sb.append(appBarLayout.k);
        sb.append(" canScroll=");
        // canScroll is true only when the total scroll range is non-zero and the parent's height
        // minus the child's height is at most the layout's height. For example, parent 1000, child
        // 700 and layout 400 give 300 <= 400, which is true when the range is non-zero.
        a_2.appendFlagsAndTexts(sb, appBarLayout.getTotalScrollRange() != 0 && this.parent.getHeight() - this.child.getHeight() <= appBarLayout.getHeight(), "] upstreamStarted=", this.upstreamStarted, " forcedByFloating=");
        sb.append(this.forcedByFloating);
        sb.append(" allowStart=");
        // The layout's N is printed as allowStart, then the stored started flag, then the state
        // label whose hex value follows.
        a_2.appendFlagsAndTexts(sb, appBarLayout.N, " started=", this.started, " state=0x");
        sb.append(Integer.toHexString(appBarLayout.V.a));
        sb.append(" offset=");
        // Prints 0 if the behavior has not laid out yet, because getOffset() falls back to 0
        // without a helper.
        sb.append(this.behavior.getOffset());
        return sb.toString();
    }
}
