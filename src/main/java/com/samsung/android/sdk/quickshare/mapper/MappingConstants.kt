/*
 * Holds the Bundle keys that each toBundle writer and its matching reader share, so a key changed
 * on one side only leaves the other side reading defaults or nulls.
 */
package com.samsung.android.sdk.quickshare.mapper

object MappingConstants {
    // Error
    const val ERROR_CODE = "error_code"

    // Device
    const val DEVICE_CATEGORY = "device_category"
    const val DEVICE_TYPE = "device_type"
    const val DEVICE_ID = "device_id"
    const val DEVICE_NAME = "device_name"

    // Session
    const val IS_DISCONNECTED = "is_disconnected"
    /**
     * String array of DeviceType names, read back with valueOf.
     */
    const val TYPES = "types"
    const val DEVICE_LIST = "device_list"
    const val REQUEST_ID = "request_id"
    /**
     * Written as a long; -1 on read means the key is absent.
     */
    const val SESSION_ID = "session_id"
    const val DOWNLOAD_FOLDER_NAME = "download_folder_name"
    const val DEEP_LINK = "deep_link"
    const val ACTION_TYPE = "action_type"
    const val VIEWER_TYPE = "viewer_type"
    const val URI_LIST = "uri_list"
    const val PROGRESS = "progress"
    const val TOTAL = "total"
    const val TRANSFERRED = "transferred"
    const val URI = "uri"
    const val PRIMARY_ID = "primary_id"
    const val SENDER = "sender"
    const val SUCCESS = "success"
    const val DISCOVERY_STATUS = "discovery_status"
    /**
     * Carries MyDevice.TransferState as its ordinal, unlike the name-based enum keys, so
     * reordering that enum changes what a stored value means.
     */
    const val TRANSFER_STATE = "transfer_state"
    const val SESSION_TYPE = "session_type"
    const val SENDER_SESSION_TITLE = "sender_session_title"
    const val RECEIVER_SESSION_TITLE = "receiver_session_title"
    const val CATEGORIES = "categories"
    const val TRANSFER_CANCEL_OPTION = "transfer_cancel_option"
    const val INTENT = "intent"
    const val TRANSFER_COMPLETE = "transfer_complete"
    const val REQUEST_TRANSFER_ID = "request_transfer_id"

}
