package com.samsung.android.gallery.assistant.pdf.content.pdfbox

import android.graphics.Point
import android.graphics.PointF

/**
 * A text chunk derived from OCR data.
 *
 * Holds the script classification, text, polygon, width,
 * rotation, font data and start point of the chunk.
 */
data class OcrTextSegment(
        val script: Character.UnicodeScript,
        val text: String,
        val poly: Array<Point>,
        val widthPx: Float,
        val rotationDeg: Float,
        val fontData: SegmentFontData,
        val start: PointF,
)
