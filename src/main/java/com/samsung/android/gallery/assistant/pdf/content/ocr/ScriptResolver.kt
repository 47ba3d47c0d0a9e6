package com.samsung.android.gallery.assistant.pdf.content.ocr

/** Resolves the concrete [Character.UnicodeScript] for a Unicode code point in OCR context. */
fun interface ScriptResolver {
    /**
     * Resolves script for [cp] using [previousScript] for COMMON/INHERITED-style code
     * points (punctuation, spaces, U+00B7, etc.).
     */
    fun resolveScript(cp: Int, previousScript: Character.UnicodeScript?): Character.UnicodeScript
}
