/*
 * Either no toast or a toast with a message; NONE gives Java callers a static field.
 */
package com.samsung.android.sdk.quickshare.entity

sealed class ToastConfig {
    object None : ToastConfig()
    data class ShowToast(val message: String) : ToastConfig()

    companion object {
        @JvmField
        val NONE: ToastConfig = None
    }
}
