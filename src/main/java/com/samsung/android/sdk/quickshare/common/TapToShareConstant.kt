package com.samsung.android.sdk.quickshare.common

/**
 * KEY_TAP_TO_SHARE_BUNDLE and KEY_SENDER_CONFIRM_NEEDED match TapToShareIntentBuilder's private
 * keys, so a bundle written by putInto can be read with them.
 */
object TapToShareConstant {

    /**
     * Intent extra key to receive a bundle from Tap to Share.
     */
    const val KEY_TAP_TO_SHARE_BUNDLE = "quick_share_tap_to_share_bundle"

    /**
     * Intent extra key to know whether a confirm popup will be shown on sender's device or not.
     */
    const val KEY_SENDER_CONFIRM_NEEDED = "sender_confirm_needed"

    /**
     * These are the values for KEY_EVENT_TYPE. They must stay distinct so that a receiver can tell
     * the events apart.
     */
    const val EVENT_TAP_STARTED = 1

    const val EVENT_TAP_FINISHED = 2

    const val KEY_EVENT_TYPE = "tap_to_share_event_type"
    const val KEY_TAP_TO_SHARE_COUNT = "tap_to_share_count"
    const val KEY_TAP_TO_SHARE_ITEMS = "tap_to_share_items"
    const val KEY_FILE_MIME_TYPE = "tap_to_share_file_mime_type"
    const val KEY_FILE_EXTENSION = "tap_to_share_file_extension"
    const val KEY_FILE_SIZE = "tap_to_share_file_size"
    const val KEY_TAP_TO_SHARE_CONTENT_TYPE = "tap_to_share_content_type"
    const val KEY_TAP_TO_SHARE_GALLERY_TYPE = "tap_to_share_gallery_type"
    const val KEY_TAP_TO_SHARE_GALLERY_STORY_TITLE = "tap_to_share_gallery_story_title"
}
