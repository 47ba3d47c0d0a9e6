/*
 * Runs the page-by-page PDF write loop, with subclasses supplying the page count, page frames,
 * document writer and result reporting. writeToFile checks the callback before starting, before
 * each page and before the footer. It writes the header, loads and writes each page while
 * recycling its bitmap, and writes the footer only when at least one page was written and nothing
 * was cancelled. The writer is closed before notifyResult gets the outcome; exceptions are logged
 * and rethrown, and then notifyResult is not called.
 */
package com.samsung.android.gallery.assistant.pdf.writer

import android.graphics.Bitmap
import com.samsung.android.gallery.assistant.pdf.content.AbstractPdfDocumentWriter
import com.samsung.android.gallery.assistant.pdf.content.AbstractPdfOutputStream
import com.samsung.android.gallery.assistant.pdf.content.pdfbox.OcrPageData
import com.samsung.android.gallery.assistant.pdf.model.PdfOption
import com.samsung.android.gallery.assistant.pdf.utils.PdfLog
import java.io.File

abstract class AbstractPdfWriter(
    val pdfOption: PdfOption,
    val pdfOutput: AbstractPdfOutputStream
) {
    private val logTag = javaClass.simpleName

    /**
     * Does nothing by default; it is called once for each loaded page after its content is
     * written, even if writing throws.
     */
    open fun recyclePageBitmap(bitmap: Bitmap) {}

    /**
     * canAddPage and canWriteFile returning false cancel the write; the start and end methods
     * report progress with zero-based page positions.
     */
    interface AddPageCallback {
        fun canAddPage(pagePos: Int): Boolean
        fun startAddPage(pagePos: Int)
        fun endAddPage(pagePos: Int, success: Boolean)
        fun canWriteFile(): Boolean
        fun startWriteFile()
        fun endWriteFile(savedFile: File?, success: Boolean)
    }

    data class PdfPageFrame(
        val bitmap: Bitmap,
        val ocrData: OcrPageData?
    )

    fun writeToFile(callback: AddPageCallback) {
        val totalPages = getPageCount()
        PdfLog.i(logTag, "writeToFile start: totalPages=$totalPages")
        /**
         * An early refusal reports endWriteFile(null, false) directly, without creating a writer
         * or calling notifyResult.
         */
        if (!callback.canWriteFile()) {
            PdfLog.i(logTag, "writeToFile stopped before start: canWriteFile=false")
            callback.endWriteFile(null, false)
            return
        }
        PdfLog.i(logTag, "writeToFile 1#")

        val writer = createPdfDocumentWriter()
        var isCancelled = false
        var wroteAnyPage = false
        PdfLog.i(logTag, "writeToFile 2#")
        try {
            writer.writeHeader()
            PdfLog.i(logTag, "writeToFile 3#")
            for (page in 0 until totalPages) {
                // Cancelling leaves the remaining pages unprocessed and sets isCancelled, which
                // also skips the footer.
                if (!callback.canAddPage(page)) {
                    isCancelled = true
                    PdfLog.i(logTag, "cancel while adding page: page=${page + 1}/$totalPages")
                    break
                }
                PdfLog.i(logTag, "start add page: page=${page + 1}/$totalPages")
                callback.startAddPage(page)
                val pageFrame = loadPage(page)
                // A null frame counts as a failed page but does not stop the loop, and endAddPage
                // still receives false.
                val hasContent = if (pageFrame != null) {
                    try {
                        // The document writer numbers pages from 1, while callbacks get the
                        // zero-based index.
                        writer.writePageContent(page + 1, pageFrame).also { written ->
                            if (written) wroteAnyPage = true
                        }
                    } finally {
                        recyclePageBitmap(pageFrame.bitmap)
                    }
                } else {
                    false
                }
                callback.endAddPage(page, hasContent)
                PdfLog.i(logTag, "end add page: page=${page + 1}/$totalPages, success=$hasContent")
            }
            // canWriteFile is asked again so a cancel during the last page is honoured, and a
            // document with no written page gets no footer.
            if (!isCancelled && callback.canWriteFile() && wroteAnyPage) {
                PdfLog.i(logTag, "start write footer")
                callback.startWriteFile()
                // A footer that fails to write is treated like a cancel, so the result is failure.
                isCancelled = !writer.writeFooter()
                if (!isCancelled) {
                    PdfLog.i(logTag, "end write footer success")
                } else {
                    PdfLog.e(logTag, "end write footer failed (document not saved)")
                }
            } else {
                PdfLog.i(
                    logTag,
                    "skip write footer: isCancelled=$isCancelled, canWrite=${callback.canWriteFile()}, hasAtLeastOnePage=$wroteAnyPage"
                )
                // Any skipped footer is counted as cancelled, so success stays false.
                isCancelled = true
            }
        } catch (e: Throwable) {
            PdfLog.e(logTag, "writeToFile failed: ${e.message}")
            // After logging, the error is rethrown; finally still closes the writer, but
            // notifyResult is not reached.
            throw e
        } finally {
            writer.close()
            PdfLog.i(logTag, "writer closed")
        }
        /**
         * E.g. with three pages where two load as null and one is written and the footer succeeds,
         * the result is success.
         */
        val success = !isCancelled && wroteAnyPage
        PdfLog.i(logTag, "writeToFile result: success=$success, cancelled=$isCancelled, wroteAnyPage=$wroteAnyPage")
        notifyResult(callback, pdfOutput, success)
    }

    abstract fun getPageCount(): Int
    abstract fun loadPage(pageIndex: Int): PdfPageFrame?
    abstract fun createPdfDocumentWriter(): AbstractPdfDocumentWriter
    /**
     * writeToFile does not call clear.
     */
    abstract fun clear()
    abstract fun notifyResult(callback: AddPageCallback, outputStream: AbstractPdfOutputStream, isSuccess: Boolean)
}
