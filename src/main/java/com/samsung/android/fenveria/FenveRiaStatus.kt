package com.samsung.android.fenveria

sealed class FenveRiaStatus(val code: Int) {
    data object OK : FenveRiaStatus(0)

    data class ERR(private val error: FenveRiaError) : FenveRiaStatus(error.code)

    companion object {
        /**
         * A nonzero code not in FenveRiaError yields ERR with code Int.MIN_VALUE, not the input.
         */
        @JvmStatic
        fun fromCode(code: Int): FenveRiaStatus =
            if (code == 0) OK else ERR(FenveRiaError.from(code))
    }
}
