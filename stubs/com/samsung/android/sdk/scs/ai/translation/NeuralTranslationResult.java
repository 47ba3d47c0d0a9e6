/*
 * Stand-in for com.samsung.android.sdk.scs.ai.translation.NeuralTranslationResult of the vendor's
 * on-device AI service SDK (SCS), whose own sources are not in the tree: the text a translation
 * request gave back.
 */
package com.samsung.android.sdk.scs.ai.translation;

public class NeuralTranslationResult {

    private final String translatedText;

    public NeuralTranslationResult(String translatedText) {
        this.translatedText = translatedText;
    }

    public String getTranslatedText() {
        return translatedText;
    }
}
