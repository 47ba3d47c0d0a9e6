/*
 * Display states passed to TranslateLanguageHelper.invalidateLayout to choose what the language
 * layout shows.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

enum class LayoutState {
    HIDDEN,
    LANGUAGE_CODE_BUTTON,
    LANGUAGE_CHANGE_LAYOUT
}
