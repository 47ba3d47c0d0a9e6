/*
 * Captures one onNestedPreScroll call and formats it when invoke() is called. It mixes the stored
 * dy, type, target and consumed array with the layout's W, D and state and the behavior's p and
 * offset as they are at that time.
 */
package app.appbar;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import functions.AlphaListener;
import app.popup.ComposeMath;

/** Lazy log-message builder for nested pre-scroll decisions. */
public final class PreScrollLog implements AlphaListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final int dy;
    public final int type;
    public final View target;
    /**
     * Holds the caller's array itself, so consumedY shows whatever element 1 contains when
     * invoke() runs, not its value at construction.
     */
    public final int[] consumed;
    public final AppBarLayout layout;

    public PreScrollLog(AppBarLayout.BaseBehavior behavior, int dy, int type, View target, int[] consumed, AppBarLayout layout) {
        this.behavior = behavior;
        this.dy = dy;
        this.type = type;
        this.target = target;
        this.consumed = consumed;
        this.layout = layout;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = ComposeMath.builderMixedFive("onNestedPreScroll dy=", this.dy, " type=", this.type, " target=");
        sb.append(AppBarLayout.BaseBehavior.o(this.target));
        sb.append(" consumedY=");
        // Index 1 is the vertical component, so the array needs at least two elements.
        sb.append(this.consumed[1]);
        sb.append(" floating=");
        AppBarLayout appBarLayout = this.layout;
        sb.append(appBarLayout.W);
        sb.append(" animatorEnded=");
        AppBarLayout.BaseBehavior behavior = this.behavior;
        sb.append(behavior.p);
        sb.append(" noneTouchConsume=");
        sb.append(appBarLayout.D);
        sb.append(" state=0x");
        sb.append(Integer.toHexString(appBarLayout.V.a));
        sb.append(" offset=");
        sb.append(behavior.getOffset());
        return sb.toString();
    }
}
