/*
 * Loads an OpenType file from the system font directory into a PDF document as a subset Type 0
 * font, returning null rather than throwing. The file must first pass the shared size check, is
 * then parsed, and is dropped when the shared outline check rejects it. The parsed font is closed
 * on the rejection and exception paths and is kept only when it is handed to PDType0Font.
 */
package com.samsung.android.gallery.assistant.pdf.content.font

import com.samsung.android.gallery.assistant.pdf.utils.PdfLog
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import com.tom_roush.fontbox.ttf.OTFParser
import com.tom_roush.fontbox.ttf.TrueTypeFont

class FontOTF(
    pathWithoutFace: String,
) : IFont(pathWithoutFace) {

    override val embedSubsetForPath: Boolean = true

    override fun loadPDType0Font(doc: PDDocument): PDType0Font? {
        if (!FontEmbedSafety.isWithinEmbedSizeLimit(file, fullNameFace)) {
            return null
        }
        // Declared outside the try so that the catch block can close a font that was parsed before
        // the failure.
        var ttf: TrueTypeFont? = null
        return try {
            ttf = OTFParser(false, false).parse(file)
            if (FontEmbedSafety.isUnsafeOtOutline(ttf)) {
                PdfLog.i(TAG, "skip OTF (CFF/variable/no glyf): $fullNameFace")
                ttf.close()
                null
            } else {
                val font = PDType0Font.load(doc, ttf, embedSubsetForPath)
                PdfLog.i(TAG, "embedded OTF subset path=$fullNameFace size=${file.length()}")
                font
            }
        } catch (e: Exception) {
            PdfLog.i(
                TAG,
                "OTF load miss path=$fullNameFace: ${e.javaClass.simpleName}: ${e.message}"
            )
            // Errors from close are swallowed so that the method still returns null.
            ttf?.let { try { it.close() } catch (_: Exception) {} }
            null
        }
    }

    private companion object {
        private const val TAG = "FontOTF"
    }
}
