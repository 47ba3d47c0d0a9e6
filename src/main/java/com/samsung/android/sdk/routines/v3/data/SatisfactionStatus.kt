package com.samsung.android.sdk.routines.v3.data

/** Whether a tool's condition holds now (UnifiedToolHandler.isSatisfied). */
enum class SatisfactionStatus {
    SATISFIED,
    NOT_SATISFIED,
}
