package com.samsung.android.sdk.quickshare.entity

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Represents the result of an enhanced share operation.
 *
 * This class encapsulates the configuration for a toast notification and the behavior
 * of the 'open' button after a file transfer is completed.
 *
 * @param toastConfig The configuration for the toast message displayed after the transfer.
 * Defaults to `ToastConfig.None`, which shows no toast.
 * @param openButtonBehavior The behavior of the 'open' button shown after the transfer.
 * Defaults to `OpenButtonBehavior.SHOW_WITH_QUICK_SHARE_DEFAULT`.
 */
data class EnhancedShareResult @JvmOverloads constructor(
    val toastConfig: ToastConfig = ToastConfig.None,
    val openButtonBehavior: OpenButtonBehavior = OpenButtonBehavior.ShowWithQuickShareDefault,
) {
    /**
     * Converts this object into a [Bundle].
     *
     * @suppress
     */
    fun toBundle(): Bundle {
        // Every key is written for every result, so the bundle never lacks one of them whatever
        // the toast or button choice.
        return bundleOf().apply {
            when (val config = toastConfig) {
                is ToastConfig.ShowToast -> {
                    putBoolean("show_transfer_completion_toast", true)
                    putString("transfer_completion_toast_message", config.message)
                }
                is ToastConfig.None -> {
                    // With no toast the message key still holds an empty string.
                    putBoolean("show_transfer_completion_toast", false)
                    putString("transfer_completion_toast_message", "")
                }
            }

            // The type is written alongside the deep link; the default and Hide behaviors store an
            // explicit null link rather than omitting the key.
            putInt("open_button_behavior_type", openButtonBehavior.behaviorType)
            // This when is exhaustive over the sealed class, so adding a behavior will not compile
            // until it gets a deep_link case here.
            when (val behavior = openButtonBehavior) {
                is OpenButtonBehavior.ShowWithQuickShareDefault -> putParcelable("deep_link", null as Uri?)
                is OpenButtonBehavior.Hide -> putParcelable("deep_link", null as Uri?)
                is OpenButtonBehavior.ShowWithDeepLink -> putParcelable("deep_link", behavior.deepLink)
                is OpenButtonBehavior.AutoOpenWithDeepLink -> putParcelable("deep_link", behavior.deepLink)
            }
        }
    }
}
