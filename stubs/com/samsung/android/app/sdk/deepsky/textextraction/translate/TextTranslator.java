/*
 * Stand-in for com.samsung.android.app.sdk.deepsky.textextraction.translate.TextTranslator of the
 * vendor's text-extraction SDK, whose own sources are not in the tree: collects translated pieces
 * of text as the translation service answers them.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate;

import android.content.Context;

import com.samsung.android.app.sdk.deepsky.textextraction.languagepack.LangPackManager;
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslationResult;

import java.util.concurrent.CountDownLatch;

public class TextTranslator {

    /** The translator of an overlay helper: its language packs come from the manager given. */
    public TextTranslator(Context context, LangPackManager langPackManager) {
    }

    /** Appends one translated piece and counts it as answered. */
    public static void appendTranslation(StringBuilder builder, CountDownLatch latch, NeuralTranslationResult result) {
        String text = result.getTranslatedText();
        if (text != null) {
            builder.append(text);
        }
        latch.countDown();
    }
}
