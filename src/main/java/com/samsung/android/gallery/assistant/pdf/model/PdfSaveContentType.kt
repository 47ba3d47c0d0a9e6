/*
 * Chooses whether a saved PDF page holds only the image or both text and image.
 */
package com.samsung.android.gallery.assistant.pdf.model

enum class PdfSaveContentType {
    IMAGE_ONLY,
    TEXT_AND_IMAGE
}
