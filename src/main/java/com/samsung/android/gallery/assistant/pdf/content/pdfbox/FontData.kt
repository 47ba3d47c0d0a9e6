package com.samsung.android.gallery.assistant.pdf.content.pdfbox

import com.tom_roush.pdfbox.pdmodel.font.PDFont

/** Data container for font, size, and text */
internal data class FontData(
    val font: PDFont,
    val fontSize: Float,
    val text: String = ""
)
