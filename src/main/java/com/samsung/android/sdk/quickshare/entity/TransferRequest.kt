/*
 * Transfer request data, where sessionId defaults to -1 and the URI list defaults to empty.
 */
package com.samsung.android.sdk.quickshare.entity

data class TransferRequest(
    val sessionId: Long = -1L,
    val uriList: List<String> = emptyList(),
    val downloadFolderName: String = ""
)
