/*
 * Signals that a precondition step completed, or reports its failure as a ShareException.
 */
package com.samsung.android.sdk.quickshare.listener

import com.samsung.android.sdk.quickshare.exception.ShareException

interface OnPreconditionListener {
    fun onPreconditionComplete()
    fun onError(exception: ShareException)
}
