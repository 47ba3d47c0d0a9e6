/*
 * Defines the writer lifecycle over an AbstractPdfOutputStream: writeHeader, writePageContent for
 * each page, writeFooter, then close. By default the header does nothing and close closes the
 * stream.
 */
package com.samsung.android.gallery.assistant.pdf.content

import android.content.Context
import com.samsung.android.gallery.assistant.pdf.model.PdfOption
import com.samsung.android.gallery.assistant.pdf.writer.AbstractPdfWriter

/**
 * PDF assembly backends operate on [AbstractPdfOutputStream] as their sink.
 */
abstract class AbstractPdfDocumentWriter(
    val outputFile: AbstractPdfOutputStream,
    val pdfOption: PdfOption,
    val appContext: Context
) {

    open fun writeHeader() {}

    abstract fun writePageContent(pageNumber: Int, frame: AbstractPdfWriter.PdfPageFrame): Boolean

    /**
     * The default reports success, so a writer with nothing to finish counts as saved.
     */
    open fun writeFooter(): Boolean {
        return true
    }

    open fun close() {
        outputFile.close()
    }
}
