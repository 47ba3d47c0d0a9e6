package com.samsung.android.sdk.routines.v3.data

/** Whether a tool operation is supported on this device (UnifiedToolHandler.isSupported). */
enum class SupportStatus {
    SUPPORTED,
    NOT_SUPPORTED,
}
