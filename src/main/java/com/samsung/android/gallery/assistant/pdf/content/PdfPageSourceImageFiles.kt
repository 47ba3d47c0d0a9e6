/*
 * Serves PDF pages by decoding image files on demand, one page per file, passing each file's
 * stored rotation and the chosen compression type to the decoder. It can then run OCR on the
 * decoded bitmap to attach a text overlay. Each call decodes a new bitmap and hands it to the
 * frame. Unlike the bitmap-list source, this class does not override recyclePageBitmap.
 */
package com.samsung.android.gallery.assistant.pdf.content

import android.content.Context

import com.samsung.android.gallery.assistant.pdf.content.ocr.PdfTextOcr
import com.samsung.android.gallery.assistant.pdf.model.CompressionPdfType
import com.samsung.android.gallery.assistant.pdf.model.FileInfo
import com.samsung.android.gallery.assistant.pdf.utils.PdfBitmapDecoder
import com.samsung.android.gallery.assistant.pdf.writer.AbstractPdfWriter

import java.io.File

internal class PdfPageSourceImageFiles(
    private val files: List<FileInfo>,
    private val compressionPdfType: CompressionPdfType,
) : AbstractPdfPageSource() {

    override fun getPageCount(): Int = files.size

    override fun loadPage(
        pageIndex: Int,
        appContext: Context,
        includeTextOverlay: Boolean,
    ): AbstractPdfWriter.PdfPageFrame? {
        // An out-of-range index or a failed decode returns null before any OCR work is done.
        val info = files.getOrNull(pageIndex) ?: return null
        val bmp = PdfBitmapDecoder.decodeFromFile(File(info.path), compressionPdfType, info.rotation)
            ?: return null
        val textData = if (includeTextOverlay) {
            PdfTextOcr.extractTextData(appContext, bmp)
        } else {
            null
        }
        return AbstractPdfWriter.PdfPageFrame(bmp, textData)
    }
}
