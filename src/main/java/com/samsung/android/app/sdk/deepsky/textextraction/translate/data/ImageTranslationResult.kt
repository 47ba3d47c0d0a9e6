package com.samsung.android.app.sdk.deepsky.textextraction.translate.data

/**
 * The outcome of an image translation as its listeners see it. An error tells which check
 * stopped the translation: the safety filter refused the text, could not be reached, or did not
 * accept the account token.
 */
sealed class ImageTranslationResult {

    sealed class Error : ImageTranslationResult() {
        class SafetyFilterError : Error()

        class SafetyFilterNetworkError : Error()

        class SafetyFilterSATokenError : Error()
    }
}
