package com.samsung.android.sdk.quickshare.entity

/**
 * Defines the mode of operation for a file transfer.
 *
 * The session type determines whether the file transfer is a one-time operation or
 * if it will allow multiple transfers.
 */
enum class SessionType {

    /**
     * Represents a single, one-time file transfer operation.
     */
    ONCE,

    /**
     * Represents a session that allows for multiple file transfers.
     */
    CONTINUOUS
}
