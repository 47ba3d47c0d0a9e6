/*
 * Fixes the method name, Intent extra and bundle keys used to exchange enhanced-share data with
 * the Quick Share agent, plus a default file schema. The keys are grouped by where they appear:
 * top-level share arguments, per-item private-content fields, the payload and the result. Only
 * string values are defined here, with no logic or state.
 */
package com.samsung.android.sdk.quickshare.common

object EnhancedShareConstant {

    // Method
    const val METHOD_ENHANCED_SHARE = "enhancedShare"

    // Extra to receive enhanced share data
    const val EXTRA_ENHANCED_SHARE_DATA = "quickshare.enhanced_share"

    // Keys for arguments to share private content
    const val KEY_PRIVATE_CONTENT_BUNDLES = "private_content_bundles"
    /**
     * These are `const val`, so the compiler inlines each string into the code that uses it. After
     * changing a value, every module that reads it must be recompiled to see the new key.
     */
    const val KEY_CONTENT_ID = "content_id"
    const val KEY_TITLE = "title"
    const val KEY_PREVIEW = "preview"
    const val KEY_PAYLOAD = "payload"
    const val KEY_SHOW_TRANSFER_COMPLETION_TOAST = "show_transfer_completion_toast"
    const val KEY_TRANSFER_COMPLETION_TOAST_MESSAGE = "transfer_completion_toast_message"
    const val KEY_PUBLIC_CONTENT_URIS = "public_content_uris"

    // Keys for private content
    const val KEY_PRIVATE_CONTENT_URI = "private_content_uri"
    const val KEY_PRIVATE_MIME_TYPE = "private_mime_type"
    const val KEY_PRIVATE_FILE_NAME = "private_file_name"
    const val KEY_PRIVATE_METADATA = "private_metadata"
    const val KEY_OPEN_BUTTON_BEHAVIOR_TYPE = "open_button_behavior_type"
    const val KEY_SENDER_PACKAGE_NAME = "sender_package_name"
    const val KEY_SENDER_VERSION_CODE = "sender_version_code"
    const val KEY_UNSUPPORTED_MESSAGE = "unsupported_message"
    const val KEY_FILE_SCHEMA = "file_schema"
    const val KEY_FEATURE_VERSION = "feature_version"
    const val KEY_DEEP_LINK = "deep_link"

    // Keys for payload
    const val KEY_RESULT = "result"

    // Keys for result
    const val KEY_ERROR = "error"

    // Default file schema
    const val DEFAULT_FILE_SCHEMA = "enhanced_share/v1"
}
