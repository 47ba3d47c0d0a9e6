/*
 * Turns a list of PdfPageContent items into page frames. Each load decodes the item's image file
 * with its rotation. For TEXT_AND_IMAGE items it also runs OCR on that bitmap and attaches the
 * result.
 */
package com.samsung.android.gallery.assistant.pdf.content

import android.content.Context
import com.samsung.android.gallery.assistant.pdf.api.PdfExportPerf
import com.samsung.android.gallery.assistant.pdf.content.ocr.PdfTextOcr
import com.samsung.android.gallery.assistant.pdf.content.pdfbox.OcrPageData
import com.samsung.android.gallery.assistant.pdf.model.PdfPageContent
import com.samsung.android.gallery.assistant.pdf.model.PdfSaveContentType
import com.samsung.android.gallery.assistant.pdf.utils.PdfBitmapDecoder
import com.samsung.android.gallery.assistant.pdf.writer.AbstractPdfWriter
import java.io.File

/**
 * Model-backed page source.
 * Each page is decoded from an image file; pages saved as text and image also get OCR data.
 */
class PdfPageSourceContent(
    private val pages: List<PdfPageContent>
) : AbstractPdfPageSource() {

    override val pageCount: Int
        get() = pages.size

    override fun loadPage(pageIndex: Int, appContext: Context): AbstractPdfWriter.PdfPageFrame? {
        // An index below zero or at least pages.size yields null instead of throwing.
        val item = pages.getOrNull(pageIndex) ?: return null
        val imagePath = item.file.path
        val imageFile = File(imagePath)
        val rotation = item.file.rotation
        // The decode is timed under "load_bitmap". A null decode ends the load with null, so OCR
        // is never attempted.
        val bitmap = PdfExportPerf.measure("load_bitmap") {
            PdfBitmapDecoder.decodeFromFile(imageFile, rotation)
        } ?: return null
        val ocrData = if (item.saveContentType == PdfSaveContentType.TEXT_AND_IMAGE) {
            // OCR sizes are taken from the same bitmap that becomes the page image, so text boxes
            // share its coordinates. A null OCR result leaves ocrData null, and the page still
            // loads.
            PdfTextOcr.extractTextData(appContext, bitmap)?.let { ocrResult ->
                OcrPageData(
                    textData = ocrResult,
                    ocrWidth = bitmap.width,
                    ocrHeight = bitmap.height
                )
            }
        } else {
            null
        }
        return AbstractPdfWriter.PdfPageFrame(
            bitmap = bitmap,
            ocrData = ocrData
        )
    }
}
