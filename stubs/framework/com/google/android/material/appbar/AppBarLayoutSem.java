/*
 * Stand-in for the members that the vendor's fork of Material (OneUI) adds to
 * com.google.android.material.appbar.AppBarLayout: the heights of the fork's collapsing app bar, which the settings screens set from their window
 * insets: the toolbar's height (seslGetToolbarHeight), a custom collapsed height
 * (seslSetCustomCollapsedHeight: the toolbar plus the status bar in an edge-to-edge window), the
 * expanded height as a proportion of the screen's height (seslSetExpandedHeightProportion: 0 keeps
 * the bar collapsed, as in landscape) and the status bar inset that the bar's content keeps clear
 * of (seslSetStatusBarInset), and l, the shrunken name under which the app's inset listeners lay the
 * bar out again once they have set those heights. build/SemFramework.java adds them to the AAR's class.
 */
package com.google.android.material.appbar;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public final class AppBarLayoutSem {

    /** The toolbar's height where the theme gives none: Material's 56dp. */
    private static final float DEFAULT_TOOLBAR_HEIGHT_DP = 56f;

    /** What the callers set on each app bar (the firmware keeps it in the view). */
    private static final Map<AppBarLayout, Heights> HEIGHTS = new WeakHashMap<>();

    private static final class Heights {
        /** The custom collapsed height, or -1 for the toolbar's. */
        float collapsed = -1f;
        /** The expanded height's proportion of the screen's height, or -1 while none is set. */
        float proportion = -1f;
        int statusBarInset;
    }

    private AppBarLayoutSem() {
    }

    /** The height of the bar's toolbar: the theme's action bar size, without any inset. */
    public static float seslGetToolbarHeight(AppBarLayout self) {
        DisplayMetrics metrics = self.getResources().getDisplayMetrics();
        TypedValue value = new TypedValue();
        if (self.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)
                && value.type == TypedValue.TYPE_DIMENSION) {
            return TypedValue.complexToDimension(value.data, metrics);
        }
        return DEFAULT_TOOLBAR_HEIGHT_DP * metrics.density;
    }

    /** The height the bar keeps when fully collapsed; enabled false goes back to the toolbar's. */
    public static void seslSetCustomCollapsedHeight(AppBarLayout self, float height, boolean enabled) {
        heights(self).collapsed = enabled ? Math.max(0f, height) : -1f;
        apply(self);
    }

    /** The expanded bar's height as a proportion of the screen's height; 0 keeps it collapsed. */
    public static void seslSetExpandedHeightProportion(AppBarLayout self, float proportion) {
        heights(self).proportion = Math.max(0f, proportion);
        apply(self);
    }

    /** The status bar's height over the bar, which the bar's content keeps clear of. */
    public static void seslSetStatusBarInset(AppBarLayout self, int inset) {
        heights(self).statusBarInset = Math.max(0, inset);
        apply(self);
    }

    /** Lays the bar out again with the heights set so far (called after the insets change). */
    public static void l(AppBarLayout self) {
        apply(self);
    }

    private static Heights heights(AppBarLayout self) {
        synchronized (HEIGHTS) {
            return HEIGHTS.computeIfAbsent(self, bar -> new Heights());
        }
    }

    /**
     * The collapsed height is the minimum height of the bar's first child (the collapsing toolbar,
     * which stays pinned at that height), whose content starts below the status bar; the bar's own
     * height is the expanded one, never less than the collapsed one.
     */
    private static void apply(AppBarLayout self) {
        Heights heights = heights(self);
        float collapsed = heights.collapsed >= 0f ? heights.collapsed
                : seslGetToolbarHeight(self) + heights.statusBarInset;
        if (self.getChildCount() > 0) {
            View child = self.getChildAt(0);
            child.setMinimumHeight(Math.round(collapsed));
            child.setPadding(child.getPaddingLeft(), heights.statusBarInset, child.getPaddingRight(),
                    child.getPaddingBottom());
        }
        ViewGroup.LayoutParams params = self.getLayoutParams();
        if (params != null && heights.proportion >= 0f) {
            float screenHeight = self.getResources().getDisplayMetrics().heightPixels;
            params.height = Math.round(Math.max(collapsed, heights.proportion * screenHeight));
            self.setLayoutParams(params);
        }
        self.requestLayout();
    }
}
