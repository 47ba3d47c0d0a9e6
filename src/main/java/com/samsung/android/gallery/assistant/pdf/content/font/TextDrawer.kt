/*
 * This is the contract for drawing a single text line at a position, size and rotation in degrees,
 * using fonts from a ScriptFontRegistry.
 */
package com.samsung.android.gallery.assistant.pdf.content.font

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import java.io.IOException

interface TextDrawer {
    @Throws(IOException::class)
    fun drawTextLine(
        cs: PDPageContentStream,
        registry: ScriptFontRegistry,
        x: Float,
        y: Float,
        fontSize: Float,
        text: String,
        rotationDegrees: Float = 0f,
    )
}
