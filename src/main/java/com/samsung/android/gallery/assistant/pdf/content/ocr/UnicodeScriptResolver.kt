package com.samsung.android.gallery.assistant.pdf.content.ocr

class UnicodeScriptResolver : ScriptResolver {

    override fun resolveScript(cp: Int, previousScript: Character.UnicodeScript?): Character.UnicodeScript {
        return resolveScriptForCodePoint(cp, previousScript)
    }

    /**
     * Neutral marks, spaces, and symbols labelled COMMON/INHERITED that appear inside CJK text.
     */
    private fun isCjkContextCommonCodePoint(cp: Int): Boolean {
        // Ranges exclude their upper bound: CJK symbols and punctuation, vertical forms, CJK
        // compatibility forms, enclosed CJK letters, and halfwidth/fullwidth forms.
        return cp in 0x3000 until 0x3040 ||
            cp in 0xFE10 until 0xFE20 ||
            cp in 0xFE30 until 0xFE50 ||
            cp in 0x3200 until 0x3400 ||
            cp in 0xFF00 until 0xFFF0
    }

    /**
     * Resolves the drawing script for [cp], using [previousScript] to disambiguate
     * punctuation and symbols (COMMON/INHERITED) in OCR photo text.
     */
    private fun resolveScriptForCodePoint(
        cp: Int,
        previousScript: Character.UnicodeScript?,
    ): Character.UnicodeScript {
        val script = Character.UnicodeScript.of(cp)
        if (script != Character.UnicodeScript.COMMON &&
            script != Character.UnicodeScript.INHERITED
        ) {
            return script
        }
        // ASCII digits, punctuation and symbols
        if (script == Character.UnicodeScript.COMMON &&
            Character.UnicodeBlock.of(cp) == Character.UnicodeBlock.BASIC_LATIN
        ) {
            return Character.UnicodeScript.LATIN
        }
        // These resolve to HAN whatever the previous script, even after Hangul or Kana.
        if (isCjkContextCommonCodePoint(cp)) {
            return Character.UnicodeScript.HAN
        }
        // Other punctuation/symbols: follow the previous script.
        // Cold COMMON starts (no previous run) default to Latin.
        return previousScript ?: Character.UnicodeScript.LATIN
    }
}
