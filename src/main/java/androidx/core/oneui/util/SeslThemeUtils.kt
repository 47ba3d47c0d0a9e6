package androidx.core.oneui.util

import android.content.Context
import android.provider.Settings

/**
 * Utilities for detecting the active Samsung theme package.
 */
object SeslThemeUtils {
    /**
     * Checks whether a Samsung theme is currently active on the
     * device, based on a non-empty `current_sec_active_themepackage` setting.
     *
     * @param context a `Context` used to access the content resolver.
     * @return `true` when the active theme package setting is set and not empty;
     *   `false` otherwise.
     */
    @JvmStatic
    fun isThemeApplied(context: Context): Boolean {
        val activeThemePackage =
            Settings.System.getString(
                context.contentResolver,
                "current_sec_active_themepackage",
            )

        // An absent setting (null) and an empty one both mean no theme. Any other value, whatever
        // it is, counts as applied.
        return !activeThemePackage.isNullOrEmpty()
    }
}
