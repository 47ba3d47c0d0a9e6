/*
 * Stand-in for the OneUI fork of Material's FloatingToolbarLayout (com.google.android.material.oneui.
 * floatingactioncontainer), which no registry serves: the container that holds a screen's Toolbar
 * (and, while an action mode runs, its ActionBarContextView) and lets it "float" over scrolled
 * content on a projected background. Here a FrameLayout: the toolbar floats (background shown)
 * while the attached scroll view or list is scrolled away from its top, or when asked to; the
 * action-mode flag hides the toolbar as the fork does. Members are those the app calls, under the
 * names it uses (E0/U the action-mode flag, B/o the context view, r the sync with the app bar,
 * l/t the floating state, i the background view).
 */
package com.google.android.material.oneui.floatingactioncontainer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class FloatingToolbarLayout extends FrameLayout implements CoordinatorLayout.AttachedBehavior {

    /** Read by callers before they touch the layout; the fork's layout version. */
    public static final int N0 = 1;

    /** True while an action mode shows its context view in place of the toolbar (two names). */
    public boolean E0;
    public boolean U;
    /** Ids of the context view's items that are re-laid out when the action mode shows. */
    public final List<Integer> M = new ArrayList<>();
    /** The projected background drawn behind the floating toolbar. */
    public final ProjectionView i;

    private final FloatingToolbarBehavior<FloatingToolbarLayout> behavior = new FloatingToolbarBehavior<>();
    private boolean floating;
    private int blurMode;
    private Object floatingAware;

    public FloatingToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        behavior.owner = this;
        i = new ProjectionView(context);
        i.setAlpha(0.0f);
        addView(i, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The toolbar this layout holds (first Toolbar among its descendants), or null. */
    public Toolbar getToolbar() {
        return find(this, Toolbar.class);
    }

    /** The action mode's context view held by the layout, or null. */
    public static ActionBarContextView B(FloatingToolbarLayout layout) {
        return find(layout, ActionBarContextView.class);
    }

    public static ActionBarContextView o(FloatingToolbarLayout layout) {
        return B(layout);
    }

    /** Enters or leaves the action-mode state: the toolbar keeps its space but is hidden meanwhile. */
    public void D(boolean actionMode) {
        if (E0 == actionMode && U == actionMode) {
            return;
        }
        E0 = actionMode;
        U = actionMode;
        i.reset(true);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setVisibility(actionMode ? View.INVISIBLE : View.VISIBLE);
        }
        AppBarLayout appBar = getAppBarLayout();
        if (appBar != null) {
            r(appBar, true);
        }
    }

    /** Whether the toolbar floats (its background shown). */
    public boolean l() {
        return floating;
    }

    /** Floats the toolbar or lays it back, fading the background when animate is set. */
    public void t(boolean floating, boolean animate) {
        this.floating = floating;
        float target = floating ? 1.0f : 0.0f;
        i.animate().cancel();
        if (animate && isLaidOut()) {
            ObjectAnimator.ofFloat(i, View.ALPHA, i.getAlpha(), target).setDuration(200L).start();
        } else {
            i.setAlpha(target);
        }
    }

    public ProjectionView getProjectionView() {
        return i;
    }

    public void setFloatingAware(Object aware) {
        this.floatingAware = aware;
        i.reset(true);
    }

    public void setBlurMode(int mode) {
        this.blurMode = mode;
        i.invalidate();
    }

    /** Floats the toolbar while the scroll view is scrolled away from its top. */
    public void setNestedScrollView(NestedScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> follow(scrollY > 0));
        follow(scrollView.getScrollY() > 0);
    }

    /** Floats the toolbar while the list is scrolled away from its top. */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                follow(view.canScrollVertically(-1));
            }
        });
    }

    private void follow(boolean scrolled) {
        if (scrolled != floating) {
            t(scrolled, true);
        }
    }

    /** The app bar this layout follows inside a CoordinatorLayout, or null. */
    public AppBarLayout getAppBarLayout() {
        if (behavior.a == null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int n = 0; n < parent.getChildCount(); n++) {
                if (parent.getChildAt(n) instanceof AppBarLayout) {
                    behavior.a = (AppBarLayout) parent.getChildAt(n);
                }
            }
        }
        return behavior.a;
    }

    /** Follows the app bar: floats once the app bar is scrolled up to its collapsed height. */
    public void r(AppBarLayout appBar, boolean animate) {
        int range = appBar.getTotalScrollRange();
        boolean collapsed = range > 0 && appBar.getTop() <= -range;
        t(collapsed || E0, animate);
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        return behavior;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int n = 0; n < group.getChildCount(); n++) {
                T found = find(group.getChildAt(n), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The background behind the floating toolbar; reset drops its measured slots. */
    public static class ProjectionView extends View {
        private boolean stale = true;

        public ProjectionView(Context context) {
            super(context);
        }

        public void reset(boolean relayout) {
            stale = true;
            if (relayout) {
                requestLayout();
            }
            invalidate();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            stale = false;
        }
    }

    /** Ties the layout to the app bar of its CoordinatorLayout (field a: that app bar). */
    public static class FloatingToolbarBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
        public AppBarLayout a;
        FloatingToolbarLayout owner;

        @Override
        public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View dependency) {
            if (dependency instanceof AppBarLayout) {
                a = (AppBarLayout) dependency;
                return true;
            }
            return false;
        }

        @Override
        public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View dependency) {
            if (owner != null && dependency instanceof AppBarLayout) {
                owner.r((AppBarLayout) dependency, false);
            }
            return false;
        }
    }
}
