package com.samsung.android.sdk.quickshare.entity

import android.net.Uri

/**
 * Defines the behavior of the 'open' button in the UI after a file transfer is completed.
 *
 * @property behaviorType The integer representation of the behavior.
 * @see OpenButtonBehavior.SHOW_WITH_QUICK_SHARE_DEFAULT
 * @see OpenButtonBehavior.Hide
 * @see OpenButtonBehavior.ShowWithDeepLink
 * @see OpenButtonBehavior.AutoOpenWithDeepLink
 */
sealed class OpenButtonBehavior(val behaviorType: Int) {
    /**
     * Shows the 'open' button that invokes the default file open action from Quick Share.
     * This is the default behavior.
     */
    object ShowWithQuickShareDefault : OpenButtonBehavior(0)

    /**
     * Shows the 'open' button that invokes a custom deep link for opening the transferred file.
     *
     * @param deepLink The deep link URI to open the file.
     */
    data class ShowWithDeepLink(val deepLink: Uri) : OpenButtonBehavior(1)

    /**
     * Automatically opens the transferred file using a custom deep link and shows the 'open' button.
     *
     * @param deepLink The deep link URI to automatically open the file.
     */
    data class AutoOpenWithDeepLink(val deepLink: Uri) : OpenButtonBehavior(2)

    /**
     * Hides the 'open' button after the file transfer is completed.
     */
    object Hide : OpenButtonBehavior(3)

    /**
     * The behaviorType values 0 to 3 are what EnhancedShareResult writes under
     * open_button_behavior_type, so each must stay distinct and unchanged. These fields give Java
     * callers the two object behaviors directly; the deep-link behaviors need a Uri and are built
     * through their constructors.
     */
    companion object {
        /**
         * Convenience constant for displaying the [ShowWithQuickShareDefault] button.
         */
        @JvmField
        val SHOW_WITH_QUICK_SHARE_DEFAULT: OpenButtonBehavior = ShowWithQuickShareDefault

        /**
         * Convenience constant for hiding the 'open' button.
         */
        @JvmField
        val HIDE: OpenButtonBehavior = Hide
    }
}
