/*
 * Reports a session close outcome: completion, or a ShareException on failure.
 */
package com.samsung.android.sdk.quickshare.listener

import com.samsung.android.sdk.quickshare.exception.ShareException

interface OnSessionCloseListener {
    fun onCloseComplete()
    fun onError(exception: ShareException)
}
