package com.samsung.android.gallery.assistant.pdf.content

import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File

/**
 * [AbstractPdfOutputStream] that saves the document to a [java.io.File].
 */
class PdfFileDestinationStream(
    internal val destination: File
) : AbstractPdfOutputStream() {

    /**
     * No-op, because PDDocument.save(File) opens and closes its own stream on destination.
     */
    override fun close() {
    }

    override fun savePdDocument(document: PDDocument) {
        document.save(destination)
    }
}
