/*
 * Splits text into script-tagged runs and measures their summed width for a registry and font
 * size.
 */
package com.samsung.android.gallery.assistant.pdf.content.font

interface TextSegmenter {
    fun segmentText(text: String): List<Pair<Character.UnicodeScript, String>>
    fun measureTotalAdvanceAlongBaseline(
        registry: ScriptFontRegistry,
        fontSize: Float,
        text: String,
    ): Float
}
