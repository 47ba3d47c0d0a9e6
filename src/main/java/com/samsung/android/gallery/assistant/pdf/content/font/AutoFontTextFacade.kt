/*
 * Gives callers one entry point for drawing and measuring mixed-script text. It wires one
 * UnicodeTextSegmenter into a ScriptBasedTextDrawer, so drawing and measuring split text into the
 * same script runs. Each run is resolved through the ScriptFontRegistry the caller passes in.
 */
package com.samsung.android.gallery.assistant.pdf.content.font

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import java.io.IOException

// Facade over script segmentation and script-based text drawing.
class AutoFontTextFacade {
    /**
     * The same segmenter instance serves drawing, measuring and segmenting, so a measured width
     * and the drawn line come from identical runs.
     */
    private val segmenter: TextSegmenter = UnicodeTextSegmenter()
    private val textDrawer: TextDrawer = ScriptBasedTextDrawer(segmenter)

    @Throws(IOException::class)
    fun drawTextLine(
        cs: PDPageContentStream,
        registry: ScriptFontRegistry,
        x: Float,
        y: Float,
        fontSize: Float,
        text: String,
        rotationDegrees: Float = 0f,
    ) {
        textDrawer.drawTextLine(cs, registry, x, y, fontSize, text, rotationDegrees)
    }

    fun measureTotalAdvanceAlongBaseline(
        registry: ScriptFontRegistry,
        fontSize: Float,
        text: String,
    ): Float {
        return segmenter.measureTotalAdvanceAlongBaseline(registry, fontSize, text)
    }

    fun segmentText(text: String): List<Pair<Character.UnicodeScript, String>> {
        return segmenter.segmentText(text)
    }

    companion object {
        fun create(): AutoFontTextFacade {
            return AutoFontTextFacade()
        }
    }
}
