/*
 * Stand-in for what the vendor's fork of Material (OneUI) changes in
 * com.google.android.material.appbar.CollapsingToolbarLayout: setScrimAlpha(int), the alpha of the
 * content scrim over the collapsed bar, is open to callers in other packages (the fork's app bar
 * animates it). build/SemFramework.java makes the AAR class's own method public.
 */
package com.google.android.material.appbar;

public final class CollapsingToolbarLayoutSem {

    private CollapsingToolbarLayoutSem() {
    }

    /** CollapsingToolbarLayout's own setScrimAlpha(int) becomes public. */
    public static void public$setScrimAlpha(CollapsingToolbarLayout self, int alpha) {
    }
}
