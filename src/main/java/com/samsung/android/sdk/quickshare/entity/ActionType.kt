package com.samsung.android.sdk.quickshare.entity

/**
 * Action types for the received content
 */
enum class ActionType {
    /**
     * Declaration order fixes each constant's ordinal, so append new values rather than reorder.
     */
    QUICK_SHARE_DEFAULT,
    SPECIFIC_VIEWER,
    DEEP_LINK,
    NOTHING
}
