/*
 * One catalog entry tying together a language's display, pack and on-device codes and its package.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.languagepacksettings

data class TranslateSupportLanguage(
    val displayLangCode: String,
    val langpackCode: String,
    val ondeviceLangCode: String,
    val packageName: String
)
