/*
 * Serves PDF pages straight from a list of in-memory bitmaps, one page per bitmap, and can run OCR
 * on each to attach a text overlay. The bitmaps stay owned by the caller.
 */
package com.samsung.android.gallery.assistant.pdf.content

import android.content.Context
import android.graphics.Bitmap

import com.samsung.android.gallery.assistant.pdf.content.ocr.PdfTextOcr
import com.samsung.android.gallery.assistant.pdf.writer.AbstractPdfWriter

internal class PdfPageSourceBitmaps(
    private val bitmaps: List<Bitmap>,
) : AbstractPdfPageSource() {

    override fun getPageCount(): Int = bitmaps.size

    override fun loadPage(
        pageIndex: Int,
        appContext: Context,
        includeTextOverlay: Boolean,
    ): AbstractPdfWriter.PdfPageFrame? {
        // An out-of-range index or an already recycled bitmap yields null instead of a frame.
        val bmp = bitmaps.getOrNull(pageIndex) ?: return null
        if (bmp.isRecycled) return null
        val textData = if (includeTextOverlay) {
            PdfTextOcr.extractTextData(appContext, bmp)
        } else {
            null
        }
        return AbstractPdfWriter.PdfPageFrame(bmp, textData)
    }

    // Caller-supplied bitmaps are left unrecycled.
    override fun recyclePageBitmap(bitmap: Bitmap) {
    }
}
