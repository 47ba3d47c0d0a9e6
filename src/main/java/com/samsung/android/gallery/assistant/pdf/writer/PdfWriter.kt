/*
 * Writes a PDF from pages supplied by an AbstractPdfPageSource, shrinking each page bitmap to the
 * pixels its place on the page needs at the configured dpi. Output goes through
 * TextPdfDocumentWriterPdfBox. Bitmaps go back to the page source for recycling, both an original
 * replaced by a smaller copy and each frame after it is written. When the output is a
 * PdfFileDestinationStream, the result reaches the callback with that destination file.
 */
package com.samsung.android.gallery.assistant.pdf.writer

import android.content.Context
import android.graphics.Bitmap
import com.samsung.android.gallery.assistant.pdf.content.AbstractPdfDocumentWriter
import com.samsung.android.gallery.assistant.pdf.content.AbstractPdfOutputStream
import com.samsung.android.gallery.assistant.pdf.content.AbstractPdfPageSource
import com.samsung.android.gallery.assistant.pdf.content.PdfFileDestinationStream
import com.samsung.android.gallery.assistant.pdf.content.TextPdfDocumentWriterPdfBox
import com.samsung.android.gallery.assistant.pdf.content.pdfbox.PageBitmapLayout
import com.samsung.android.gallery.assistant.pdf.model.PageSizePdfType
import com.samsung.android.gallery.assistant.pdf.model.PdfOption
import com.samsung.android.gallery.assistant.pdf.utils.PdfBitmapDecoder

open class PdfWriter(
    private val appContext: Context,
    pdfOption: PdfOption,
    pdfOutput: AbstractPdfOutputStream,
    private val pageSource: AbstractPdfPageSource
) : AbstractPdfWriter(pdfOption, pdfOutput) {

    override fun getPageCount(): Int {
        return pageSource.pageCount
    }

    override fun loadPage(pageIndex: Int): PdfPageFrame? {
        // A null from the source is passed on, so the base loop records a failed page.
        val frame = pageSource.loadPage(pageIndex, appContext) ?: return null
        return downscaleForEmbedIfNeeded(frame)
    }

    override fun createPdfDocumentWriter(): AbstractPdfDocumentWriter {
        // A new document writer is made on each writeToFile call, and the base class closes it.
        return TextPdfDocumentWriterPdfBox(appContext, pdfOutput, pdfOption)
    }

    override fun clear() {
    }

    override fun notifyResult(
        callback: AddPageCallback,
        outputStream: AbstractPdfOutputStream,
        isSuccess: Boolean
    ) {
        // Outputs that are not file destinations give a null destination.
        val destination = (outputStream as? PdfFileDestinationStream)?.destination
        val outputReady = if (isSuccess) {
            // A file destination must also be a non-empty regular file, so a zero-byte file turns
            // success into failure; with no destination, isSuccess decides alone.
            destination?.let { it.isFile && it.length() > 0L } ?: true
        } else {
            false
        }
        callback.endWriteFile(destination, isSuccess && outputReady)
    }

    override fun recyclePageBitmap(bitmap: Bitmap) {
        pageSource.recyclePageBitmap(bitmap)
    }

    /**
     * Downsamples the page bitmap to its embedded point size using [PdfOption.dpi]
     * (or A4 at the page size's dpi when [PdfOption.pageSize] is [PageSizePdfType.FitContent]).
     */
    private fun downscaleForEmbedIfNeeded(frame: PdfPageFrame): PdfPageFrame {
        val scaled: Bitmap
        when (val pageSizeType = pdfOption.pageSize) {
            is PageSizePdfType.FitContent -> {
                // FitContent has no fixed size, so an A4 page at the type's own dpi is used as the
                // bound, and that dpi replaces pdfOption.dpi.
                val a4 = PageSizePdfType.Standard.A4(pageSizeType.dpi)
                val pw = PdfOption.mmToPoints(a4.widthMm)
                val ph = PdfOption.mmToPoints(a4.heightMm)
                scaled = PdfBitmapDecoder.scaleForPageEmbed(frame.bitmap, pw.toFloat(), ph.toFloat(), pageSizeType.dpi.dpi)
            }
            else -> {
                val pageWidth = pdfOption.pageWidth
                val pageHeight = pdfOption.pageHeight
                // Without a positive page size the frame is returned unscaled.
                if (pageWidth <= 0 || pageHeight <= 0) {
                    return frame
                }
                // PageBitmapLayout's scaledWidth and scaledHeight are passed on as the point size
                // that bounds the bitmap.
                val pageLayout = PageBitmapLayout(pageWidth, pageHeight, frame.bitmap)
                scaled = PdfBitmapDecoder.scaleForPageEmbed(
                    frame.bitmap,
                    pageLayout.scaledWidth,
                    pageLayout.scaledHeight,
                    pdfOption.dpi
                )
            }
        }

        // scaleForPageEmbed returns the same object when no shrink is needed or memory ran out, so
        // the frame is kept as is.
        if (scaled === frame.bitmap) {
            return frame
        }
        // The original goes back to the page source before the copy replaces it, and copy keeps
        // the frame's OCR data.
        recyclePageBitmap(frame.bitmap)
        return frame.copy(bitmap = scaled)
    }
}
