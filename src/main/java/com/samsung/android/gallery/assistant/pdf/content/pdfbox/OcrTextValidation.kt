package com.samsung.android.gallery.assistant.pdf.content.pdfbox

import android.graphics.Rect

/** Rect and normalized text of an OCR text line. */
internal data class OcrTextValidation(
    val rect: Rect,
    val normalizedText: String
)
