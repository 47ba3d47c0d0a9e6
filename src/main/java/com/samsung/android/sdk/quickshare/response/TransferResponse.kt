/*
 * Reports whether a transfer is complete, the transferred URI and byte progress.
 */
package com.samsung.android.sdk.quickshare.response

data class TransferResponse(
    val transferComplete: Boolean = false,
    val transferredUri: String = "",
    val requestTransferId: Long = -1,
    val bytesTransferred: Long = -1L,
    val totalBytes: Long = -1L
)
