package com.samsung.android.gallery.assistant.pdf.content.pdfbox

import android.graphics.Point

/**
 * Intermediate data used while building a sequence of text segments.
 *
 * @param script UnicodeScript of the segment text (CJK / emoji / LATIN etc).
 * @param text   Accumulated text for this segment (may contain multiple grapheme).
 * @param poly   Polygon points of the segment.
 * @param widthPx  Segment width in bitmap pixels.
 * @param heightPx Segment height in bitmap pixels.
 * @param rotationDeg Estimated rotation angle in degrees.
 */
internal data class SegmentDraft(
    val script: Character.UnicodeScript,
    val text: String,
    val poly: Array<Point>,
    val widthPx: Float,
    val heightPx: Float,
    val rotationDeg: Float,
)
