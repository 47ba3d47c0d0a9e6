/*
 * Names the two PDFBox font embedding modes, DEFAULT and PDF_SAVE_GLYF_SAFE.
 */
package com.samsung.android.gallery.assistant.pdf.content.font

enum class PdfBoxFontEmbedMode {
    DEFAULT,

    PDF_SAVE_GLYF_SAFE
}
