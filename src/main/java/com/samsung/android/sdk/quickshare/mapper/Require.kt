/*
 * Within this package it shadows Kotlin's require, failing with ShareException INVALID_PARAMETERS
 * and carrying the message.
 */
package com.samsung.android.sdk.quickshare.mapper

import com.samsung.android.sdk.quickshare.exception.ShareException

fun require(value: Boolean, message: String) {
    if (value) return
    throw ShareException(
        ShareException.ErrorState.INVALID_PARAMETERS,
        message
    )
}
