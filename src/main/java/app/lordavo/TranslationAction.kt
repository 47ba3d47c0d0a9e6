/*
 * Single-argument function object that applies an action chosen by kind, each one using value.
 * Kinds 0 and 1 pass value and a FenveRiaMetadataNative to FenveRiaImageTranslator. Kinds 2 and 3
 * write metadata for a language-list command. Kinds 4 and 5 pass value and an OcrData.WordInfo to
 * OcrData. Any other kind treats the argument as a String.
 */
package app.lordavo

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData
import com.samsung.android.vexfwk.imagetranslation.VexFwkTranslationCommandType
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative
import com.samsung.android.vexfwk.sdk.imagetranslator.FenveRiaImageTranslator

// One function object whose behaviour is selected by [kind].
class TranslationAction(val value: String, val kind: Int) : functions.FloatConsumer {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> FenveRiaImageTranslator.j(value, p1 as FenveRiaMetadataNative)
            1 -> FenveRiaImageTranslator.x(value, p1 as FenveRiaMetadataNative)
            2 -> {
                val m = p1 as FenveRiaMetadataNative
                // Kinds 2 and 3 set the same command type and differ only in storing value as the
                // output path or the input path. Both return Unit.
                m.set(FenveRiaMetadataKey.TRANSLATION_COMMAND_TYPE, VexFwkTranslationCommandType.COMMAND_TYPE_LANGUAGE_LIST.value)
                m.set(FenveRiaMetadataKey.OUTPUT_PATH, value)
                Unit
            }
            3 -> {
                val m = p1 as FenveRiaMetadataNative
                m.set(FenveRiaMetadataKey.TRANSLATION_COMMAND_TYPE, VexFwkTranslationCommandType.COMMAND_TYPE_LANGUAGE_LIST.value)
                m.set(FenveRiaMetadataKey.INPUT_PATH, value)
                Unit
            }
            4 -> OcrData.a(value, p1 as OcrData.WordInfo)
            5 -> OcrData.b(value, p1 as OcrData.WordInfo)
            else -> {
                // Non-blank lines get [value] as prefix; a blank line shorter than [value] is replaced by it.
                val acc = p1 as String
                // Example: a blank acc of 2 characters with a 3-character value returns value,
                // while a blank acc of 4 characters is kept as it is.
                if (text.StringUtils2.isBlank(acc)) {
                    if (acc.length < value.length) value else acc
                } else {
                    androidx.compose.animation.b.concatTwo(value, acc)
                }
            }
        }
    }
}
