package com.samsung.android.sdk.quickshare.entity

import android.net.Uri

/**
 * Enhanced share item.
 * Each item of this class is put into [EnhancedShareContent.items]
 */
sealed class EnhancedShareItem {

    /**
     * Item that holds only a [contentUri].
     *
     * @param contentUri URI of content.
     */
    data class Item(
        val contentUri: Uri,
    ) : EnhancedShareItem()

    /**
     * Custom item.
     * All parameters are nullable.
     *
     * @param contentUri URI of content.
     * @param mimeType MIME type of content.
     * @param fileName File name of content.
     * @param metadata Metadata
     */
    data class Custom(
        val contentUri: Uri?,
        val mimeType: String?,
        val fileName: String?,
        val metadata: String?,
    ) : EnhancedShareItem()
}
