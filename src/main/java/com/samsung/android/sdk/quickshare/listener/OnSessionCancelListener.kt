/*
 * Reports a session cancel outcome: completion, or a ShareException on failure.
 */
package com.samsung.android.sdk.quickshare.listener

import com.samsung.android.sdk.quickshare.exception.ShareException

interface OnSessionCancelListener {
    fun onCancelComplete()
    fun onError(exception: ShareException)
}
