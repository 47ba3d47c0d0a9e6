/*
 * Data holder for a single request id string, compared by value.
 */
package com.samsung.android.sdk.quickshare.entity

data class CancelSessionRequest(
    val requestId: String = ""
)
