/*
 * Reports a file-transfer cancel outcome: onCancelled, or onError with a ShareException.
 */
package com.samsung.android.sdk.quickshare.listener

import com.samsung.android.sdk.quickshare.exception.ShareException

interface OnCancelFileTransferListener {
    fun onCancelled()
    fun onError(exception: ShareException)
}
