package com.samsung.android.sdk.routines.v3.interfaces

/**
 * The operations of a unified tool: GET, SET and NAVIGATE are actions, NOTIFY is the condition
 * (HandlerFactoryMetadata checks the pairing).
 */
enum class UnifiedToolOperation {
    GET,
    SET,
    NAVIGATE,
    NOTIFY,
}
