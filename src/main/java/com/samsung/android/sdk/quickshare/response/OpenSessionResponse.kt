/*
 * Reports a request id, a session id and whether the session disconnected.
 */
package com.samsung.android.sdk.quickshare.response

data class OpenSessionResponse(
    val requestId: String = "",
    val sessionId: Long = -1L,
    val isDisconnected: Boolean = false
)
