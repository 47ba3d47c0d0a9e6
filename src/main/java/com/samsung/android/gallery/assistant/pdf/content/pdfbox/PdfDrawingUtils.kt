/*
 * Draws a text line into a PDF content stream with a fill alpha of 1/255, so it is practically
 * invisible. It also decides whether a failure came from glyf/OTF font embedding by searching
 * every message along the exception's cause chain.
 */
package com.samsung.android.gallery.assistant.pdf.content.pdfbox

import com.samsung.android.gallery.assistant.pdf.content.font.AutoFontTextFacade
import com.samsung.android.gallery.assistant.pdf.content.font.ScriptFontRegistry
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState

/**
 * Draws a nearly transparent text line at the given [BaselineAnchor] via [AutoFontTextFacade],
 * using the size and rotation from [DrawParameters].
 */
internal class PdfDrawingUtils {

    fun drawTextToPdf(
        cs: PDPageContentStream,
        anchor: BaselineAnchor,
        drawParams: DrawParameters,
        text: String,
        autoFontText: AutoFontTextFacade,
        registry: ScriptFontRegistry
    ) {
        // Any Throwable is swallowed, so a line that cannot be drawn is skipped and later lines
        // still draw.
        try {
            val gState = PDExtendedGraphicsState()
            // A fill alpha of 1/255 (about 0.4%) leaves the glyphs in the page but hides them from
            // view.
            gState.nonStrokingAlphaConstant = 1f / 255f
            cs.setGraphicsStateParameters(gState)
            autoFontText.drawTextLine(
                cs,
                registry,
                anchor.x,
                anchor.y,
                drawParams.drawSize,
                text,
                drawParams.rotationDeg
            )
        } catch (_: Throwable) {
        }
    }

    fun isGlyfOtfEmbeddingSaveFailure(t: Throwable): Boolean {
        val sb = StringBuilder()
        var cur: Throwable? = t
        // Each non-null message in the cause chain is added on its own line.
        while (cur != null) {
            cur.message?.let { sb.append(it).append('\n') }
            cur = cur.cause
        }
        val all = sb.toString()
        // For example, "font does not have a glyf table" matches, but a message naming only "otf"
        // does not.
        return all.contains("glyf", ignoreCase = true) &&
            (all.contains("otf", ignoreCase = true) || all.contains("not have a glyf", ignoreCase = true))
    }
}
