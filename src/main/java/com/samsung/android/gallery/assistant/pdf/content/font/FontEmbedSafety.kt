package com.samsung.android.gallery.assistant.pdf.content.font

import com.samsung.android.gallery.assistant.pdf.utils.PdfLog
import java.io.File
import com.tom_roush.fontbox.ttf.OpenTypeFont
import com.tom_roush.fontbox.ttf.TrueTypeFont

/**
 * Shared safety rules for embedding TTF/OTF files into PDF.
 */
internal object FontEmbedSafety {

    private const val TAG = "FontEmbedSafety"

    /** Maximum permitted font file size for embedding. */
    const val MAX_FULL_EMBED_BYTES: Long = 4L * 1024 * 1024

    /**
     * Whether the file name marks a color or emoji font.
     */
    fun isColorOrEmojiFontFileName(pathWithoutFace: String): Boolean {
        // Matching ignores case, so "Emoji" in any case marks the font.
        val lower = pathWithoutFace.lowercase()
        return lower.contains("emoji") || lower.contains("coloremoji")
    }

    /**
     * OTF with CFF/variable tables or without `glyf` is unsafe for PDFBox embed in this pipeline.
     */
    fun isUnsafeOtOutline(ttf: TrueTypeFont): Boolean {
        // A OpenTypeFont whose c has a "CFF " key is rejected before the try block.
        if (ttf is OpenTypeFont && ttf.tableMap.containsKey("CFF ")) {
            return true
        }
        return try {
            val names = ttf.tableMap
            if (names.containsKey("CFF ") || names.containsKey("CFF") ||
                names.containsKey("CFF2") || names.containsKey("fvar") ||
                names.containsKey("gvar") || names.containsKey("avar") ||
                !names.containsKey("glyf")
            ) {
                true
            } else {
                // Any exception from reading the glyph table lands in the catch, so a face that cannot be read counts
                // as unsafe.
                ttf.glyph
                false
            }
        } catch (_: Exception) {
            true
        }
    }

    /**
     * True when the file is readable, non-empty and not larger than [MAX_FULL_EMBED_BYTES].
     */
    fun isWithinEmbedSizeLimit(file: File, pathForLog: String): Boolean {
        if (!file.isFile || !file.canRead()) {
            return false
        }
        val size = file.length()
        // Zero-length files are rejected along with oversized ones.
        if (size <= 0L || size > MAX_FULL_EMBED_BYTES) {
            PdfLog.i(TAG, "skip font (size=$size max=$MAX_FULL_EMBED_BYTES): $pathForLog")
            return false
        }
        return true
    }
}
