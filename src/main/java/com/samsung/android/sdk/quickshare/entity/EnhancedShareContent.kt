package com.samsung.android.sdk.quickshare.entity

/**
 * Enhanced share content.
 *
 * @param payload Optional payload text.
 * @param items A collection of the enhanced share items.
 * @param featureVersion The feature version.
 */
data class EnhancedShareContent(
    val payload: String?,
    val items: List<EnhancedShareItem>,
    val featureVersion: Int,
)
