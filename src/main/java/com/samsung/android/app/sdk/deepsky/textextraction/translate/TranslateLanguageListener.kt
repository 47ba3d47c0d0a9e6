/*
 * Callbacks for language layout events. Every method has an empty default, so implementers
 * override only the events they need.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

interface TranslateLanguageListener {
    fun onAddLanguagesClicked(isSourceLanguage: Boolean) {}

    fun onCloseClicked() {}

    fun onSourceSelected(onDeviceLangCode: String, isRecentlyUsedLanguage: Boolean) {}

    fun onSwapClicked() {}

    fun onTargetSelected(onDeviceLangCode: String, isRecentlyUsedLanguage: Boolean) {}
}
