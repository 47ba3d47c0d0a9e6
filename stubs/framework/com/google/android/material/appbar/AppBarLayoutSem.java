/*
 * Stand-in for the member that the vendor's fork of Material (OneUI) adds to
 * com.google.android.material.appbar.AppBarLayout: seslIsHided, whether the app bar is hidden.
 * build/SemFramework.java adds it to the AAR's class.
 *
 * The app bar is hidden when it has been scrolled (or moved) wholly out of its parent's top: its
 * bottom edge at or above the parent's top.
 */
package com.google.android.material.appbar;

public final class AppBarLayoutSem {

    private AppBarLayoutSem() {
    }

    public static boolean seslIsHided(AppBarLayout self) {
        return self.getHeight() > 0 && self.getBottom() + self.getTranslationY() <= 0;
    }
}
