/*
 * Changes only which executor the client uses. The LlmClient constructor calls createExecutor, so
 * this override already runs inside super(context), and every request and release then goes
 * through the executor for external apps.
 */
package com.samsung.android.sdk.scs.ai.language;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.scs.ai.language.service.LanguageServiceExecutor;
import com.samsung.android.sdk.scs.ai.language.service.LanguageServiceExecutors;
import com.samsung.android.sivs.ai.sdkcommon.language.ILlmClientService;

/**
 * Client for external apps.
 */
public class LlmClientForExternal extends LlmClient {
    public LlmClientForExternal(@NonNull Context context) {
        super(context);
    }

    /**
     * Runs during superclass construction, before this subclass finishes initialising, so it must
     * not depend on subclass state.
     */
    @Override
    public LanguageServiceExecutor<ILlmClientService> createExecutor(Context context) {
        return LanguageServiceExecutors.llmClientForExternal(context);
    }
}
