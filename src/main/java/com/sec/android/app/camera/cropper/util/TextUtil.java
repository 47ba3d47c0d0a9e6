/*
 * Builds regular and semibold typefaces from the "sec" family with explicit numeric weights.
 */
package com.sec.android.app.camera.cropper.util;

import android.graphics.Typeface;

public class TextUtil {

    private TextUtil(){

    }

    public static Typeface getSecRegular() {
        return Typeface.create(getRobotoRegular(), 400, false);
    }

    /**
     * Weight 600, not italic.
     */
    public static Typeface getSecSemiBold() {
        return Typeface.create(getRobotoRegular(), 600, false);
    }

    private static Typeface getRobotoRegular() {
        return Typeface.create("sec", Typeface.NORMAL);
    }

}
