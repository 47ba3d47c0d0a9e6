/*
 * Summarizer variant for external apps: it overrides createExecutor to use the external-app
 * summarization executor from LanguageServiceExecutors and sets its own feature name, which the
 * base Summarizer presumably uses when it runs.
 */
package com.samsung.android.sdk.scs.ai.language;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.ai.language.service.LanguageServiceExecutors;

/**
 * SummarizerForExternal provides APIs to summarize text. This API is to support external apps.
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SummarizerForExternal extends Summarizer {

    public SummarizerForExternal(@NonNull Context context) {
        super(context);
    }

    @Override
    public void createExecutor(Context context) {
        mServiceExecutor = LanguageServiceExecutors.summarizationForExternal(context);
        featureName = "FEATURE_AI_GEN_SUMMARY_FOR_EXTERNAL";
    }
}
