/*
 * Maps negated errno codes to named error kinds, with UNKNOWN_ERROR for any other code.
 */
package com.samsung.android.fenveria

import android.system.OsConstants

enum class FenveRiaError(val code: Int) {
    UNKNOWN_ERROR(Int.MIN_VALUE),
    TIME_OUT(-OsConstants.ETIMEDOUT),
    DEAD_OBJ(-OsConstants.EPIPE),
    NO_INIT(-OsConstants.ENODEV),
    BAD_VALUE(-OsConstants.EINVAL),
    ;
    companion object {
        /**
         * Scans entries in order, so zero or any unlisted code yields UNKNOWN_ERROR.
         */
        @JvmStatic
        fun from(code: Int): FenveRiaError = entries.firstOrNull { it.code == code } ?: UNKNOWN_ERROR
    }
}
