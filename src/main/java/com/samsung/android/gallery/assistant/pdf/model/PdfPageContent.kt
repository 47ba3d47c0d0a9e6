/*
 * Pairs a page's file with whether the saved page keeps text as well as the image.
 */
package com.samsung.android.gallery.assistant.pdf.model

data class PdfPageContent(
    val file: FileInfo,
    val saveContentType: PdfSaveContentType
) {
    override fun toString(): String =
        "PdfPageContent(file=$file, saveContentType=$saveContentType)"
}
