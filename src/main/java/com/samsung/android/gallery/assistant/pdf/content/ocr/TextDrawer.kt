package com.samsung.android.gallery.assistant.pdf.content.ocr

import com.samsung.android.gallery.assistant.pdf.content.pdfbox.OcrTextSegment
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream

import java.io.IOException

/**
 * Implemented by ScriptBasedTextDrawer, which wraps all segments in one text object and leaves the
 * stream open.
 */
interface TextDrawer {
    /**
     * Draws pre-segmented OCR text into an open [cs], in order.
     */
    @Throws(IOException::class)
    fun drawPreparedSegments(
        cs: PDPageContentStream,
        segments: List<OcrTextSegment>,
    )
}
