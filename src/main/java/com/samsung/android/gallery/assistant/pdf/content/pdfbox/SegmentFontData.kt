package com.samsung.android.gallery.assistant.pdf.content.pdfbox

import com.tom_roush.pdfbox.pdmodel.font.PDType0Font

/**
 * Final parameters of a font suitable for draw a fixed-size segment.
 *
 * @param font Loaded PDType0Font instance.
 * @param drawSize Font size in points.
 * @param scaledAdvancePt Average advance per character in points.
 */
data class SegmentFontData(
    val font: PDType0Font,
    val drawSize: Float,
    val scaledAdvancePt: Float
)
