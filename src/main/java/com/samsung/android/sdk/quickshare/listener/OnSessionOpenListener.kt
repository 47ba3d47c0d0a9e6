/*
 * Session-open callbacks: onPrepare gives a String request id and onOpen a Long session id, plus
 * disconnect and error callbacks.
 */
package com.samsung.android.sdk.quickshare.listener

import com.samsung.android.sdk.quickshare.exception.ShareException

interface OnSessionOpenListener {
    fun onPrepare(requestId: String)
    fun onOpen(sessionId: Long)
    fun onDisconnected()
    fun onError(exception: ShareException)
}
