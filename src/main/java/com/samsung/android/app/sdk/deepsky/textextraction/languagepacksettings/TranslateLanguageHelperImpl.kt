/*
 * Keeps a context, an optional image translator and a language pack manager as private constructor
 * properties, and declares an empty companion object.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.languagepacksettings

import android.content.Context
import com.samsung.android.app.sdk.deepsky.textextraction.languagepack.LangPackManager
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageTranslator

internal class TranslateLanguageHelperImpl constructor(
    private val context: Context,
    private val imageTranslator: ImageTranslator?,
    private val langPackManager: LangPackManager
) {
    companion object
}
