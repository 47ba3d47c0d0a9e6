/*
 * Abstract toolbar that declares a CoordinatorLayout attached behavior but supplies none, so each
 * concrete subclass must provide getBehavior.
 */
package app.toolbar;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * CoordinatorLayout.AttachedBehavior를 구현하는 추상 Toolbar.
 */
public abstract class CoordinatorToolbar extends Toolbar implements CoordinatorLayout.AttachedBehavior {

    public static final int defaultFlag = 0x000000;

    protected CoordinatorToolbar(Context context) {
        super(context);
    }

}
