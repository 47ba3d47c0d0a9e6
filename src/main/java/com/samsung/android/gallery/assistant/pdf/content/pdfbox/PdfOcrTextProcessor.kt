/*
 * Turns a word's OCR characters into drawable segments, then writes them to a PDF content stream
 * as nearly transparent text. Call prepareTextMetrics first; it returns null when nothing can be
 * drawn. Pass any non-null result to drawTextToPdf.
 */
package com.samsung.android.gallery.assistant.pdf.content.pdfbox

import com.samsung.android.gallery.assistant.pdf.content.font.ScriptFontRegistry
import com.samsung.android.gallery.assistant.pdf.content.ocr.TextDrawer
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState
import java.text.Normalizer

class PdfOcrTextProcessor(
    private val segmentBuilder: OcrTextSegmentBuilder,
    private val textDrawer: TextDrawer
) {
    private fun normalizedTextFromChars(charList: List<OcrCharInfo>): String {
        val sb = charList.joinToString("") { it.text }
        return Normalizer.normalize(sb, Normalizer.Form.NFC)
    }

    /**
     * Prepares a word and computes all text layout data needed for drawing OCR text,
     * without performing any PDFBox-related work.
     */
    fun prepareTextMetrics(
        wordInfo: OcrTextInfo,
        registry: ScriptFontRegistry,
        coords: PageTextLayout,
        pageHeight: Float
    ): TextMetrics? {
        if (wordInfo.charList.isEmpty()) return null

        val normalized = normalizedTextFromChars(wordInfo.charList)
        // The normalized string serves only as this emptiness check; the segment builder still
        // receives the raw character list.
        if (normalized.isEmpty()) return null

        val segments = segmentBuilder.build(wordInfo.charList, registry, coords, pageHeight) ?: return null
        return TextMetrics(segments)
    }

    fun drawTextToPdf(
        cs: PDPageContentStream,
        textMetrics: TextMetrics
    ) {
        // Any exception is swallowed, so a failed word adds nothing visible and is not reported.
        runCatching {
            val gs = PDExtendedGraphicsState().apply {
                // A fill alpha of 1/255, about 0.004, leaves the drawn glyphs almost fully
                // transparent.
                nonStrokingAlphaConstant = 1f / 255f
            }

            cs.setGraphicsStateParameters(gs)

            textDrawer.drawPreparedSegments(cs, textMetrics.segments)
        }.onFailure {}
    }
}
