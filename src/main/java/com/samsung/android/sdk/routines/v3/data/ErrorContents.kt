package com.samsung.android.sdk.routines.v3.data

/** What the error dialog of a failed tool operation shows (UnifiedToolHandler.onRequestErrorDialogContents). */
class ErrorContents private constructor(val message: String) {
    class Builder(private val message: String) {
        fun build(): ErrorContents = ErrorContents(message)
    }
}
