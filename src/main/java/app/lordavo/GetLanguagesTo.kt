/*
 * Works the same way as getLanguagesFrom, and only its log text differs. A failure in the result
 * is logged and rethrown, and a missing capabilities entry gives an empty list.
 */
package app.lordavo

import android.util.Log
import com.samsung.android.sdk.scs.ai.core.a_2
import com.samsung.android.vexfwk.imagetranslation.VexFwkAvailableLanguage
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey
import com.samsung.android.vexfwk.param.FenveRiaLanguageCapabilities
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult
import com.samsung.android.vexfwk.sdk.imagetranslator.FenveRiaImageTranslatorV2
import core.KotlinResult
import java.util.LinkedList

fun getLanguagesTo(result: KotlinResult, language: String): FenveRiaLanguageCapabilities {
    val filtered = result.value
    val t = KotlinResult.exceptionOrNull(filtered)
    if (t != null) {
        a_2.logException("Failed to process request : ", FenveRiaImageTranslatorV2.TAG, t)
        throw t
    }
    // This line runs only on success. The value must be a FenveRiaSessionTotalResult, or the cast
    // throws.
    val tr = (filtered as FenveRiaSessionTotalResult).resultMetadata.get(FenveRiaMetadataKey.TRANSLATION_CAPABILITIES)
    val capabilities: FenveRiaLanguageCapabilities = if (tr == null) {
        FenveRiaLanguageCapabilities(LinkedList())
    } else {
        // Every available language except the given one.
        val filteredList = collections.CollectionJoiner.toIterable(tr).filter { (it as VexFwkAvailableLanguage).lang != language }
        // Example: the entries en, ko and fr with language "ko" give en and fr. Each entry must be
        // a VexFwkAvailableLanguage, or the cast throws.
        FenveRiaLanguageCapabilities(LinkedList(filteredList))
    }
    Log.i(FenveRiaImageTranslatorV2.TAG, "get available languages to $language X")
    return capabilities
}
