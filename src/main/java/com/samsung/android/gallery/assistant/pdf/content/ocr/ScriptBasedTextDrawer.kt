/*
 * Writes prepared OCR segments into one text object of an open content stream, each with its own
 * font, size and rotation about its start point.
 */
package com.samsung.android.gallery.assistant.pdf.content.ocr

import com.samsung.android.gallery.assistant.pdf.content.pdfbox.OcrTextSegment
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.util.Matrix

import java.io.IOException

class ScriptBasedTextDrawer : TextDrawer {

    @Throws(IOException::class)
    override fun drawPreparedSegments(
        cs: PDPageContentStream,
        segments: List<OcrTextSegment>,
    ) {
        cs.beginText()
        try {
            for (segment in segments) {
                if (segment.text.isEmpty()) continue
                val rad = Math.toRadians(segment.rotationDeg.toDouble())
                cs.setFont(segment.fontData.font, segment.fontData.drawSize)
                // The text matrix is replaced per segment, not concatenated, so one segment's
                // position and angle never carry into the next.
                cs.setTextMatrix(Matrix.getRotateInstance(rad, segment.start.x, segment.start.y))
                cs.showText(segment.text)
            }
        } finally {
            cs.endText()
        }
    }
}
