/*
 * Carries one flag telling whether an operation finished successfully.
 */
package com.samsung.android.sdk.quickshare.response

data class CompleteResponse(val success: Boolean)
