package com.samsung.android.gallery.assistant.pdf.content.font

import com.samsung.android.gallery.assistant.pdf.api.PdfExportPerf
import com.samsung.android.gallery.assistant.pdf.utils.PdfLog
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font

import java.io.IOException

/**
 * Resolves and loads fonts for PDF text by Unicode script.
 *
 * - **Path keys** — fonts are cached by [IFont.fullNameFace] to avoid double-loading the same font.
 * - **Miss caching** — failed loads are remembered so broken paths are not retried.
 * - **Fallback chain** — script-specific font list, then the UNKNOWN and COMMON lists.
 * - **Primary font by script** — one resolved font instance per [Character.UnicodeScript] for
 *   line layout; runs may use a different object when the primary cannot render a fragment.
 */
class ScriptFontRegistry(private val doc: PDDocument) {
    private val fontMappings = FontMappingProvider.getFontMappings()

    /** Loaded fonts keyed by resolved path spec — avoids reloading the same font file. */
    private val byPathSpec = mutableMapOf<String, PDType0Font>()

    /** Paths that failed to load — cached so we skip broken font files quickly. */
    private val failedPathSpecs = mutableSetOf<String>()

    /** Primary font per script for line-level metrics and segment fallback. */
    private val primaryByScript = mutableMapOf<Character.UnicodeScript, PDType0Font>()

    /**
     * Returns a display-ready font for [script], loading it on first use.
     * Throws [IOException] when no usable font of the script's chain can be loaded.
     */
    private fun primaryForScript(script: Character.UnicodeScript): PDType0Font {
        return PdfExportPerf.measure("font_lookup") {
            // getOrPut stores only a successful font; when the chain throws, nothing is cached and
            // the next call walks the chain again, with failed paths skipped quickly by
            // failedPathSpecs.
            primaryByScript.getOrPut(script) {
                val scriptPaths = pathsForScript(script)
                var loadAttempts = 0
                for (fontSpec in scriptPaths) {
                    // Specs rejected by canUse are not counted, so the error message reports only
                    // real load attempts.
                    if (!fontSpec.canUse()) continue
                    loadAttempts++
                    val font = loadType0(fontSpec)
                    if (font != null) {
                        PdfLog.i(TAG, "primary font script=$script path=${fontSpec.fullNameFace}")
                        return@getOrPut font
                    }
                    PdfLog.i(TAG, "font load miss script=$script path=${fontSpec.fullNameFace}")
                }
                throw IOException(
                    "No system font could be loaded for script $script " +
                        "(chain size=${scriptPaths.size}, load attempts=$loadAttempts)"
                )
            }
        }
    }

    /**
     * Returns a font that can render [text] for [script], checking candidates in the order of
     * [scriptTryOrderForGlyphs]; falls back to the primary font of [script].
     */
    fun resolveFontForSegment(script: Character.UnicodeScript, text: String): PDType0Font {
        // Empty text has no glyphs to test, so the primary font is used; this may throw
        // IOException like any primary lookup.
        if (text.isEmpty()) return primaryForScript(script)
        firstFontSupporting(script, text)?.let { return it }
        PdfLog.i(TAG, "resolveFont using primary script=$script len=${text.length}")
        return primaryForScript(script)
    }

    /** Measures string advance width in PDF points at [fontSize] points. */
    fun measureAdvancePt(font: PDType0Font, fontSize: Float, text: String): Float {
        if (text.isEmpty()) return 0f
        // getStringWidth is in 1/1000 em units: 500 units at 12 pt gives 0.5 * 12 = 6 pt.
        val unitsPer1000Em = try {
            font.getStringWidth(text)
        } catch (_: Exception) {
            // Text the font cannot encode measures as zero width rather than failing the layout.
            return 0f
        }
        return (unitsPer1000Em / 1000f) * fontSize
    }

    /** Order in which script-specific font chains are tried for glyph coverage. */
    private fun scriptTryOrderForGlyphs(script: Character.UnicodeScript): List<Character.UnicodeScript> {
        return when (script) {
            // Latin and the CJK scripts try only their own chain; every other script also tries
            // the LATIN chain after its own.
            Character.UnicodeScript.LATIN -> listOf(Character.UnicodeScript.LATIN)
            Character.UnicodeScript.HAN,
            Character.UnicodeScript.HANGUL,
            Character.UnicodeScript.HIRAGANA,
            Character.UnicodeScript.KATAKANA,
            Character.UnicodeScript.BOPOMOFO -> listOf(script)
            else -> listOf(script, Character.UnicodeScript.LATIN)
        }
    }

    /**
     * Loads a font for [fontPath], caching by path spec.
     * Returns `null` on failure after recording a miss so the path is not retried.
     */
    private fun loadType0(fontPath: IFont): PDType0Font? {
        val fontPathSpec = fontPath.fullNameFace
        // A loaded font is reused before the miss set is checked, so a path that once loaded is
        // never treated as failed.
        byPathSpec[fontPathSpec]?.let { return it }
        if (fontPathSpec in failedPathSpecs) return null
        val font = PdfExportPerf.measure("font_load", mapOf("path" to fontPathSpec)) {
            fontPath.loadType0Font(doc)
        }
        if (font != null) {
            byPathSpec[fontPathSpec] = font
            return font
        }
        // The miss lasts for the life of this registry, so the path is never loaded again for this
        // document.
        failedPathSpecs += fontPathSpec
        return null
    }

    /**
     * First loadable font that measures [text] with a positive width; when [text] is only
     * whitespace, the first font that measures it at all. Otherwise the first font that
     * measured it with zero width, or `null`.
     */
    private fun firstFontSupporting(script: Character.UnicodeScript, text: String): PDType0Font? {
        var fontSupportingZeroWidthText: PDType0Font? = null
        // Whitespace-only text draws nothing, so any font that can measure it is accepted even at
        // zero width.
        val hasVisibleText = text.any { !it.isWhitespace() }
        for (candidateScript in scriptTryOrderForGlyphs(script)) {
            for (fontSpec in pathsForScript(candidateScript)) {
                val font = loadType0(fontSpec) ?: continue
                val width = try {
                    font.getStringWidth(text)
                } catch (_: Exception) {
                    continue
                }
                // A positive width is taken as evidence that the font covers the visible
                // characters.
                if (!hasVisibleText || width > 0f) {
                    return font
                }
                if (fontSupportingZeroWidthText == null) {
                    // Only the first zero-width font is kept, so the fallback follows the try
                    // order.
                    fontSupportingZeroWidthText = font
                }
            }
        }
        return fontSupportingZeroWidthText
    }

    /** Path candidates for a script, falling back to the UNKNOWN and then the COMMON list. */
    private fun pathsForScript(script: Character.UnicodeScript): List<IFont> {
        // UNKNOWN is tried before COMMON; an empty result makes primaryForScript throw.
        return fontMappings[script]
            ?: fontMappings[Character.UnicodeScript.UNKNOWN]
            ?: fontMappings[Character.UnicodeScript.COMMON]
            ?: emptyList()
    }

    private companion object {
        private const val TAG = "ScriptFontRegistry"
    }
}
