/*
 * Reports the outcome of stopping discovery: completion, or a ShareException.
 */
package com.samsung.android.sdk.quickshare.listener

import com.samsung.android.sdk.quickshare.exception.ShareException

interface OnDiscoveryStopListener {
    fun onStopComplete()
    fun onError(exception: ShareException)
}
