/*
 * Describes one shared file by its MIME type, extension and size.
 */
package com.samsung.android.sdk.quickshare.entity

data class TapToShareItem(
    val mimeType: String,
    val extension: String,
    val fileSize: Long
)
