/*
 * Splits NFC-normalized text into runs that each hold a single Unicode script, and measures a line
 * as the sum of the registry's widths for each run. Script-neutral characters are folded into a
 * resolved script, so spaces and punctuation do not break text into many tiny segments.
 */
package com.samsung.android.gallery.assistant.pdf.content.font

import java.text.Normalizer

class UnicodeTextSegmenter : TextSegmenter {
    /**
     * Fullwidth Latin letters in 0xFF00..0xFFEF have script LATIN rather than COMMON, so the early
     * return in resolveScriptForCodePoint handles them and they never reach this range test.
     */
    private fun isCjkContextCommonCodePoint(cp: Int): Boolean =
        (cp in 0x3000..0x303F) ||
            (cp in 0xFE10..0xFE1F) ||
            (cp in 0xFE30..0xFE4F) ||
            (cp in 0x3200..0x33FF) ||
            (cp in 0xFF00..0xFFEF)

    /**
     * COMMON code points in the Basic Latin block resolve to LATIN. CJK punctuation and symbols
     * such as U+3000 (ideographic space) resolve to HAN via [isCjkContextCommonCodePoint]. Other
     * COMMON / INHERITED code points continue the current run, or LATIN if there is none.
     */
    private fun resolveScriptForCodePoint(cp: Int, currentRun: Character.UnicodeScript?): Character.UnicodeScript {
        // A real script wins first, so only COMMON or INHERITED code points reach the fallbacks
        // below.
        val raw = Character.UnicodeScript.of(cp)
        if (raw != Character.UnicodeScript.COMMON && raw != Character.UnicodeScript.INHERITED) {
            return raw
        }
        // For example, in "漢字 2" the space and the digit are COMMON code points in Basic Latin and
        // become LATIN, giving the runs HAN "漢字" and LATIN " 2".
        if (raw == Character.UnicodeScript.COMMON && Character.UnicodeBlock.of(cp) == Character.UnicodeBlock.BASIC_LATIN) {
            return Character.UnicodeScript.LATIN
        }
        if (isCjkContextCommonCodePoint(cp)) {
            return Character.UnicodeScript.HAN
        }
        // For example, a COMMON em dash (U+2014) inside Cyrillic text continues the CYRILLIC run.
        // At the start of the text, with no run yet, it becomes LATIN.
        return currentRun ?: Character.UnicodeScript.LATIN
    }

    override fun measureTotalAdvanceAlongBaseline(
        registry: ScriptFontRegistry,
        fontSize: Float,
        text: String,
    ): Float {
        // segmentText normalizes again, which has no further effect on NFC text, so widths are
        // measured for the same runs the drawer shows.
        val normalized = Normalizer.normalize(text, Normalizer.Form.NFC)
        var sum = 0f
        for ((script, segment) in segmentText(normalized)) {
            if (segment.isEmpty()) continue
            sum += registry.stringWidthPtForSegmentWithFontChain(script, fontSize, segment)
        }
        return sum
    }

    override fun segmentText(text: String): List<Pair<Character.UnicodeScript, String>> {
        // Empty text gives an empty list, so drawing shows nothing and measuring sums to 0.
        if (text.isEmpty()) return emptyList()
        val normalized = Normalizer.normalize(text, Normalizer.Form.NFC)
        val out = mutableListOf<Pair<Character.UnicodeScript, StringBuilder>>()
        var i = 0
        var runScript: Character.UnicodeScript? = null
        var buf = StringBuilder()
        while (i < normalized.length) {
            // The loop walks by code point, so a surrogate pair such as a supplementary ideograph
            // is never split across runs.
            val cp = Character.codePointAt(normalized, i)
            val charCount = Character.charCount(cp)
            val s = resolveScriptForCodePoint(cp, runScript)
            if (runScript == null) {
                buf.appendCodePoint(cp)
                runScript = s
            } else if (s == runScript) {
                buf.appendCodePoint(cp)
            } else {
                // When the script changes, the finished builder is stored and a new one is
                // started. Stored runs are never touched again.
                out.add(runScript to buf)
                buf = StringBuilder().appendCodePoint(cp)
                runScript = s
            }
            i += charCount
        }
        // The last run is flushed here because the loop stores a run only when the next code
        // point's script differs.
        if (buf.isNotEmpty() && runScript != null) {
            out.add(runScript to buf)
        }
        return out.map { it.first to it.second.toString() }
    }
}
