/*
 * Mutable holder for request inputs while a request is being built. LlmRequestParams copies its
 * lists and bundles, so later edits here leave built params unchanged.
 */
package com.samsung.android.sdk.scs.ai.language;

import android.os.Bundle;

import java.util.ArrayList;

final class LlmRequestBuilderState {
    final ArrayList<String> inputTextList = new ArrayList<>();
    final ArrayList<LlmRequestParams.InputData> inputDataList = new ArrayList<>();
    final Bundle options = new Bundle();
    Bundle llmTaskTypeInfo;
    Bundle requestTypeParameters;

    public LlmRequestBuilderState() {
    }
}
