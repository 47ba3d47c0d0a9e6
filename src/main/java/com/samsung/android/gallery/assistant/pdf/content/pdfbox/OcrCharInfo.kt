/*
 * Holds one OCR character's text and its outline polygon points.
 */
package com.samsung.android.gallery.assistant.pdf.content.pdfbox

import android.graphics.Point

data class OcrCharInfo(
        val text: String,
        val poly: Array<Point>,
)
