/*
 * Stand-in for what the vendor's fork of Material (OneUI) changes in
 * com.google.android.material.button.MaterialButton: setInternalBackground(Drawable), which sets the
 * button's background without dropping its own shape and ripple handling, is open to callers in
 * other packages (the fork's button helper). build/SemFramework.java makes the AAR class's own
 * method public.
 */
package com.google.android.material.button;

import android.graphics.drawable.Drawable;

public final class MaterialButtonSem {

    private MaterialButtonSem() {
    }

    /** MaterialButton's own setInternalBackground(Drawable) becomes public. */
    public static void public$setInternalBackground(MaterialButton self, Drawable background) {
    }
}
