package com.samsung.android.sdk.quickshare.entity

/**
 * Represents a user's own device in Quick Share.
 *
 * @param id A unique identifier for the device.
 * @param displayName The user-friendly name of the device.
 * @param transferState The current file transfer state of the device.
 * @param progress The current progress of the transfer
 *
 */
data class MyDevice @JvmOverloads constructor(
    val id: String,
    val displayName: String = "",
    val transferState: TransferState = TransferState.NONE,
    val progress: Int = 0,
) {
    /**
     * Represents the current state of a file transfer session.
     *
     */
    enum class TransferState {
        /** No active file transfer. */
        NONE,

        /**
         * Declaration order fixes each state's ordinal, so inserting or reordering constants
         * shifts the ordinals of every later state; this matters wherever states are compared or
         * stored by position rather than by name.
         */
        WAITING,

        /** The QuickShareSDK is preparing the files to be sent. */
        PREPARING,

        /** The files are being sent to a remote device. */
        SENDING,

        /** The files are being received from a remote device. */
        RECEIVING,

        /** The sender device has cancelled the file transfer. */
        SENDER_CANCELLED,

        /** The receiver device has cancelled the file transfer. */
        RECEIVER_CANCELLED,

        /** The file transfer session has failed to connect or send files. */
        FAILED,

        /** The file transfer session completed. Files have been sent successfully. */
        SENT,

        /** Files have been received successfully from the sender device. */
        RECEIVED,
    }
}
