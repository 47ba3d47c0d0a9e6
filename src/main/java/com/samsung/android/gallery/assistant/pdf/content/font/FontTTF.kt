/*
 * Loads a TrueType file from the system font directory as a subset Type 0 font, returning null on
 * any failure. Files whose path marks them as color or emoji fonts are skipped before anything is
 * read.
 */
package com.samsung.android.gallery.assistant.pdf.content.font

import com.samsung.android.gallery.assistant.pdf.utils.PdfLog
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import java.io.FileInputStream

class FontTTF(
    pathWithoutFace: String,
) : IFont(pathWithoutFace) {

    override val embedSubsetForPath: Boolean = true

    override fun loadPDType0Font(doc: PDDocument): PDType0Font? {
        // This is a name check only: "NotoColorEmoji.ttf" contains "emoji" and is skipped without
        // opening the file.
        if (FontEmbedSafety.isColorOrEmojiFontFileName(fullNameFace)) {
            PdfLog.i(TAG, "skip color/emoji font by name: $fullNameFace")
            return null
        }
        return try {
            // The use block closes the stream after load returns or throws.
            FileInputStream(file).use { fis ->
                val font = PDType0Font.load(doc, fis, embedSubsetForPath)
                // The file length is read again here only for the log line.
                PdfLog.i(TAG, "embedded TTF subset path=$fullNameFace size=${file.length()}")
                font
            }
        } catch (e: Exception) {
            PdfLog.i(
                TAG,
                "TTF load miss path=$fullNameFace: ${e.javaClass.simpleName}: ${e.message}"
            )
            null
        }
    }

    private companion object {
        private const val TAG = "FontTTF"
    }
}
