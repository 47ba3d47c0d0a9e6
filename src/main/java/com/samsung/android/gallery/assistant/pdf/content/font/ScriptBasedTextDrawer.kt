/*
 * Draws one line of possibly mixed-script text at a point and angle on a PDFBox content stream. It
 * gets script runs from the injected segmenter and asks the registry to show each run with that
 * script's font chain. The advance the registry returns moves the pen to where the next run
 * starts.
 */
package com.samsung.android.gallery.assistant.pdf.content.font

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import java.io.IOException
import kotlin.math.cos
import kotlin.math.sin

class ScriptBasedTextDrawer(
    private val segmenter: TextSegmenter,
) : TextDrawer {
    // All script segments are shown inside one text object (BT ... ET);
    // the pen advances along the rotated baseline after each segment.
    @Throws(IOException::class)
    override fun drawTextLine(
        cs: PDPageContentStream,
        registry: ScriptFontRegistry,
        x: Float,
        y: Float,
        fontSize: Float,
        text: String,
        rotationDegrees: Float,
    ) {
        val segments = segmenter.segmentText(text)
        // For example, at 90 degrees cosA is about 0 and sinA is 1, so a 20 pt advance moves the
        // pen from (100, 50) to (100, 70).
        val rad = Math.toRadians(rotationDegrees.toDouble())
        val cosA = cos(rad).toFloat()
        val sinA = sin(rad).toFloat()
        var penX = x
        var penY = y
        cs.beginText()
        try {
            for ((script, segment) in segments) {
                if (segment.isEmpty()) continue
                val adv = registry.showTextWithFontChain(cs, penX, penY, fontSize, rad, script, segment)
                penX += adv * cosA
                penY += adv * sinA
            }
        } finally {
            cs.endText()
        }
    }
}
