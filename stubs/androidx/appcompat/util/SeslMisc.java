/*
 * Stand-in for the OneUI fork of appcompat's SeslMisc (androidx.appcompat.util), which the served
 * appcompat lacks: theme questions the fork's widgets ask. isLightTheme reads the theme's
 * isLightTheme attribute; isDefaultTheme tells whether no downloaded theme package is applied (the
 * applied theme package is kept in a system setting; none means the default theme).
 */
package androidx.appcompat.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.text.TextUtils;

public final class SeslMisc {

    static final String THEME_PACKAGE_SETTING = "current_theme_package";

    private SeslMisc() {
    }

    public static boolean isLightTheme(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {androidx.appcompat.R.attr.isLightTheme});
        try {
            return a.getBoolean(0, true);
        } finally {
            a.recycle();
        }
    }

    public static boolean isDefaultTheme(Context context) {
        return TextUtils.isEmpty(Settings.System.getString(context.getContentResolver(), THEME_PACKAGE_SETTING));
    }
}
