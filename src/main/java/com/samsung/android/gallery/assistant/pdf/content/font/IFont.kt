package com.samsung.android.gallery.assistant.pdf.content.font

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import java.io.File
import java.io.FileInputStream

abstract class IFont(
    /**
     * File name under `/system/fonts/`.
     * For TTC this is the collection file; FontTTC’s `faceSelector` picks the face.
     */
    val pathWithoutFace: String
) {

    /**
     * Subclasses may override this. FontTTC appends "#" and its selector, which keeps log lines
     * and skip keys per face.
     */
    open val fullNameFace: String = pathWithoutFace

    /**
     * Whether PDFBox embeds only the used subset of the font.
     * Subclass overrides. Default is subset.
     */
    open val embedSubsetForPath: Boolean = true

    /** @see embedSubsetForPath */
    val embedSubsetFlagForLog: Boolean
        get() = embedSubsetForPath

    fun canUse(): Boolean {
        val f = file
        return f.isFile && f.canRead()
    }

    /**
     * Always resolve as a plain file under `/system/fonts/`.
     */
    val file: File
        get() = File("/system/fonts/$pathWithoutFace")

    open fun loadPDType0Font(doc: PDDocument): PDType0Font? {
        try {
            // use closes the stream on the early return too, and every exception gives null.
            FileInputStream(file).use { fis ->
                return PDType0Font.load(doc, fis, embedSubsetForPath)
            }
        } catch (e: Exception) {
            // Ignore.
        }
        return null
    }

    fun loadType0Font(doc: PDDocument): PDType0Font? {
        // Missing or unreadable files return null before any subclass load runs.
        if (!canUse()) return null
        return loadPDType0Font(doc)
    }
}
