package com.samsung.android.gallery.assistant.pdf.content

import com.tom_roush.pdfbox.pdmodel.PDDocument

/**
 * Output destination used while assembling a PDF document.
 */
abstract class AbstractPdfOutputStream {
    /**
     * Counts only bytes passed through the write overloads. The shown savePdDocument overrides
     * bypass them, so filePointer does not include a saved PDDocument.
     */
    private var byteCount = 0L

    open fun write(b: Int) {
        byteCount++
    }

    open fun write(b: ByteArray) {
        byteCount += b.size
    }

    /**
     * Adds len rather than b.size.
     */
    open fun write(b: ByteArray, off: Int, len: Int) {
        byteCount += len
    }

    abstract fun close()

    open fun filePointer(): Long = byteCount

    fun resetCount() {
        byteCount = 0L
    }

    /**
     * Persists a PDFBox document to this backend.
     *
     * The host owns [document] and must close it in `finally`. [PdfFileDestinationStream] saves to
     * [File]; [PdfParcelDestinationStream] saves to a borrowed [ParcelFileDescriptor].
     */
    open fun savePdDocument(document: PDDocument) {
        // Backends without a PDFBox path fail loudly instead of silently writing nothing.
        throw UnsupportedOperationException("${javaClass.simpleName} does not support saving a PDDocument")
    }
}
