/*
 * Records the end of a nested scroll and prints it when invoke() is called. The line shows the
 * stop type, the behavior's n value under the lastStartedType label, the target as rendered by
 * BaseBehavior.o, the layout state in hex and the current offset.
 */
package app.appbar;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import functions.AlphaListener;
import app.popup.ComposeMath;

/** Lazy log-message builder for nested-scroll completion. */
public final class StopNestedScrollLog implements AlphaListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final int type;
    public final View target;
    public final AppBarLayout layout;

    public StopNestedScrollLog(AppBarLayout.BaseBehavior behavior, int type, View target, AppBarLayout layout) {
        this.behavior = behavior;
        this.type = type;
        this.target = target;
        this.layout = layout;
    }

    @Override
    public final Object invoke() {
        // The helper begins the text with the stop type and leaves the lastStartedType label open
        // for the next value.
        StringBuilder builder = ComposeMath.newBuilderIntStrings(this.type, "onStopNestedScroll type=", " lastStartedType=");
        AppBarLayout.BaseBehavior behavior = this.behavior;
        builder.append(behavior.n);
        builder.append(" target=");
        builder.append(AppBarLayout.BaseBehavior.o(this.target));
        builder.append(" state=0x");
        builder.append(Integer.toHexString(this.layout.V.a));
        builder.append(" offset=");
        // Read at invoke time; it is 0 while the behavior has no offset helper.
        builder.append(behavior.getOffset());
        return builder.toString();
    }
}
