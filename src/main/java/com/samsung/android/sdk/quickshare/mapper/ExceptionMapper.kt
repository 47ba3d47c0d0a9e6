/*
 * Carries a ShareException through a Bundle as its error code only, dropping any message, and
 * rebuilds it by matching that code to an ErrorState.
 */
package com.samsung.android.sdk.quickshare.mapper

import android.os.Bundle
import com.samsung.android.sdk.quickshare.exception.ShareException

fun ShareException.toBundle(): Bundle {
    return Bundle().apply {
        putInt(MappingConstants.ERROR_CODE, this@toBundle.errorCode)
    }
}

fun Bundle.toShareException(): ShareException {
    val errorCode = getInt(MappingConstants.ERROR_CODE, -1)
    // A missing key reads as -1 and throws; an unknown code becomes UNKNOWN.
    if (errorCode == -1) {
        throw ShareException(ShareException.ErrorState.INVALID_PARAMETERS)
    }
    val errorState = ShareException.ErrorState.values().find { it.code == errorCode }
    return errorState?.let {
        ShareException(it)
    } ?: ShareException(ShareException.ErrorState.UNKNOWN)
}
