package com.samsung.android.gallery.assistant.pdf.content

import android.os.ParcelFileDescriptor
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.IOException

/**
 * Destination stream backed by an open [android.os.ParcelFileDescriptor].
 *
 * The stream wraps [android.os.ParcelFileDescriptor.getFileDescriptor] without taking ownership of it.
 */
class PdfParcelDestinationStream(
    private val pfd: ParcelFileDescriptor
) : AbstractPdfOutputStream() {

    /**
     * No-op, because the descriptor is borrowed and closing it stays with the caller.
     */
    override fun close() {
    }

    /**
     * Saves [document] to the **borrowed** descriptor through a non-closing wrapper, so closing
     * the descriptor stays with the caller. The descriptor is synced afterwards; sync failures
     * are ignored.
     */
    override fun savePdDocument(document: PDDocument) {
        val fd = pfd.fileDescriptor
        val nonClosing = NonClosingFdOutputStream(fd)
        try {
            document.save(nonClosing)
            nonClosing.flush()
        } finally {
            try {
                // Runs even when save throws. The sync IOException is swallowed so it cannot
                // replace the save exception.
                pfd.fileDescriptor.sync()
            } catch (e: IOException) {
            }
        }
    }
}
