/*
 * Pairs a file path with an integer rotation value.
 */
package com.samsung.android.gallery.assistant.pdf.model

data class FileInfo(
    val path: String,
    val rotation: Int
)
