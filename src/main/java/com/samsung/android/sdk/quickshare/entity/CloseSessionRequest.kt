/*
 * Holds a session id, -1 by default, and a cancel option that defaults to DEFER.
 */
package com.samsung.android.sdk.quickshare.entity

data class CloseSessionRequest(
    val sessionId: Long = -1,
    val transferCancelOption: TransferCancelOption = TransferCancelOption.DEFER
)
