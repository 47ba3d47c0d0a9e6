/*
 * Defines the exception passed to every listener's onError in this package. Each exception carries
 * one ErrorState. Its numeric code always comes from that state. Its message comes from the
 * caller, or from the state's default text when none is given.
 */
package com.samsung.android.sdk.quickshare.exception

/**
 * With no arguments the state is UNKNOWN and the message is "Unknown exception". A non-empty
 * customMessage replaces only the text, so ShareException(ErrorState.RECEIVER_BUSY, "x") still
 * reports errorCode 502.
 */
class ShareException(
    val state: ErrorState = ErrorState.UNKNOWN,
    customMessage: String = ""
) : Exception(if (customMessage.isEmpty()) state.message else customMessage) {
    /**
     * Read from state on every access, so it always matches the state the exception was built
     * with.
     */
    val errorCode: Int
        get() = state.code

    /**
     * Pairs each state with a distinct integer code and a default message. Ordinal and code match
     * only for the first nine entries: START_DISCOVERY_FAIL has ordinal 9 but code 100. Compare
     * codes or states, not ordinals.
     */
    enum class ErrorState(val code: Int, val message: String) {
        UNKNOWN(0, "Unknown exception"),
        SDK_INTERNAL(1, "Sdk internal error"),
        INVALID_PARAMETERS(2, "Invalid parameter"),
        FAILED_BINDING_SERVICE(3, "Failed binding service"),
        NOT_FOUND_QUICK_SHARE_AGENT_PACKAGE(4, "Agent not found"),
        NOT_SUPPORTED_AGENT_VERSION(5, "Not supported agent version"),
        LOST_CONNECTION(6, "Lost connection"),
        TRANSACTION_TOO_LARGE(7, "Transaction too large"),
        NOT_ALLOWED_PACKAGE(8, "Not allowed package"),
        START_DISCOVERY_FAIL(100, "Start discovery failed"),
        STOP_DISCOVERY_FAIL(101, "Stop discovery failed"),
        NEARBY_PERMISSION_REQUIRED(190, "NearbyPermission required"),
        APP_NOT_ENABLED(191, "Mdx or FSA app not enabled"),
        ACCOUNT_REQUIRED(192, "Account required"),
        HOTSPOT_ENABLED(193, "Hotspot enabled"),
        BLUETOOTH_NOT_ENABLED(194, "Bluetooth is not enabled"),
        CONNECTION_FAIL(200, "Connection fail"),
        REQUEST_ID_NOT_FOUND(301, "request id is not found"),
        ALREADY_OPENED_SESSION(302, "Cancel fail. Session is already opened"),
        DEVICE_NOT_FOUND(500, "Device not found"),
        DEVICE_SCREEN_OFF(501, "Device screen off"),
        RECEIVER_BUSY(502, "Receiver busy"),
        SENDER_BUSY(503, "Sender busy"),
        SHARE_FAILED(700, "Share failed"),
        SENDER_CANCELED(701, "Sender canceled"),
        RECEIVER_CANCELED(702, "Receiver canceled"),
        RECEIVER_STORAGE_FULL(703, "Receiver storage full"),
        SESSION_DISCONNECTED(704, "Session has been disconnected."),
        CANCEL_FAILED(705, "Cancel failed"),
        LATEST_VERSION_INSTALLED(800, "Latest version already installed")
    }
}
