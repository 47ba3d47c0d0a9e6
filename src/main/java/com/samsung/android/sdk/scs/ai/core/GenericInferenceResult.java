/*
 * Carries the outcome of a generic inference: the result code and the reply Bundle, whose entries
 * are read with the RESULT_KEY names.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.Bundle;

public class GenericInferenceResult {
    public static final String RESULT_KEY_LLM_INFERENCE_RESULT = "llmInferenceResult";
    public static final String RESULT_KEY_SPEECH_LLM_INFERENCE_OUTPUT_TENSOR = "speechLlmInferenceOutputTensor";
    public static final String RESULT_KEY_SPEECH_LLM_TOKEN_COUNT = "speechLlmInferenceTokenCountResult";
    public static final String RESULT_KEY_STE_MODEL_VERSION = "model_version";
    public static final String RESULT_KEY_STE_NAME_ENTITIES = "result";
    Bundle retBundle;
    int status;

    public Bundle getBundle() {
        return retBundle;
    }

    /**
     * Rebuilds the feature from the featureName and featureStatus keys. Any exception returns null
     * instead; a null Bundle, for example, makes the constructor's log call throw.
     */
    public GenericInferenceFeature getFeature() {
        try {
            return new GenericInferenceFeature(getBundle());
        } catch (Exception e) {
            return null;
        }
    }

    public int getResult() {
        return status;
    }

    public void setBundle(Bundle bundle) {
        retBundle = bundle;
    }

    public void setResult(int resultStatus) {
        status = resultStatus;
    }
}
