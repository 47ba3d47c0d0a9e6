package com.samsung.android.gallery.assistant.pdf.content.pdfbox

/**
 * Contains the prepared text segments needed to draw OCR text.
 * This separates text preparation from the actual drawing steps.
 */
data class TextMetrics(
    val segments: List<OcrTextSegment>
)
