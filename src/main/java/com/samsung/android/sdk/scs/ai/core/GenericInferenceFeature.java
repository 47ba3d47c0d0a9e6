/*
 * Describes one inference feature as a name plus an integer status, and converts it to and from an
 * Android Bundle. toBundle writes the keys featureName and featureStatus, and the Bundle
 * constructor reads the same two keys back, so a feature written by one side can be rebuilt by the
 * other. GenericInferenceResult.getFeature relies on that constructor to read a feature from a
 * reply Bundle. The nested featureName class holds string names that callers pass as a feature
 * name.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

public final class GenericInferenceFeature {
    /**
     * Status codes run from 0 to 4. The Bundle constructor falls back to 0,
     * FEATURE_STATUS_UNAVAILABLE, when featureStatus is absent.
     */
    public static final int FEATURE_STATUS_AVAILABLE = 3;
    public static final int FEATURE_STATUS_DOWNLOADABLE = 1;
    public static final int FEATURE_STATUS_DOWNLOADING = 2;
    public static final int FEATURE_STATUS_SERVICE_UNAVAILABLE = 4;
    public static final int FEATURE_STATUS_UNAVAILABLE = 0;
    private final String mName;

    @Status
    private final int mFeatureStatus;

    public GenericInferenceFeature(@NonNull String name, @Status int status) {
        mName = name;
        mFeatureStatus = status;
    }

    @Status
    public int getFeatureStatus() {
        return mFeatureStatus;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    /**
     * Writes into the caller's Bundle rather than a new one, replacing any featureName or
     * featureStatus entries already there.
     */
    public void toBundle(Bundle bundle) {
        bundle.putString("featureName", mName);
        bundle.putInt("featureStatus", mFeatureStatus);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("Feature { name = ").append(mName).append(", status = ");
        return sb.append(mFeatureStatus).append(",  }").toString();
    }

    /**
     * Missing keys give an empty name and status 0. The debug log calls bundle.toString(), so a
     * null bundle throws here before any field is set.
     */
    public GenericInferenceFeature(@NonNull Bundle bundle) {
        Log.d("GenericInference", "GenericInferenceFeature from bundle : " + bundle.toString());
        mName = bundle.getString("featureName", "");
        mFeatureStatus = bundle.getInt("featureStatus", 0);
    }

    /**
     * Some constant names differ from their values. FEATURE_NUDGE_INTENT_QUERY holds
     * "FEATURE_INTENT_QUERY", which is the name IntentQueryReleaseRunnable reports. The SPEECH_LLM
     * constants use SPEECHLLM, with no underscore.
     */
    public static final class featureName {
        public static final String FEATURE_LLM_PREWARM_MODEL = "FEATURE_LLM_PREWARM_MODEL";
        public static final String FEATURE_LLM_SMARTREPLY_INFERENCE = "FEATURE_LLM_SMARTREPLY_INFERENCE";
        public static final String FEATURE_NUDGE_ACTION_PARAM_EXTRACTION = "FEATURE_ACTION_PARAM_EXTRACTION";
        public static final String FEATURE_NUDGE_INTENT_QUERY = "FEATURE_INTENT_QUERY";
        public static final String FEATURE_RECALL_ACTION = "FEATURE_RECALL_ACTION";
        public static final String FEATURE_RECALL_MEMORY = "FEATURE_RECALL_MEMORY";
        public static final String FEATURE_RECALL_REWRITE_QUERY = "FEATURE_RECALL_REWRITE_QUERY";
        public static final String FEATURE_SCS_BASIC_ENTITY_EXTRACTOR = "FEATURE_SCS_BASIC_ENTITY_EXTRACTOR";
        public static final String FEATURE_SCS_EVENT_EXTRACTOR = "FEATURE_SCS_EVENT_EXTRACTOR";
        public static final String FEATURE_SCS_LANGUAGE_DETECTOR = "FEATURE_SCS_LANGUAGE_DETECTOR";
        public static final String FEATURE_SCS_TRANSLATOR = "FEATURE_SCS_TRANSLATOR";
        public static final String FEATURE_SPEECH_LLM_INFERENCE = "FEATURE_SPEECHLLM_INFERENCE";
        public static final String FEATURE_SPEECH_LLM_PREWARM_MODEL = "FEATURE_SPEECHLLM_PREWARM_MODEL";
        public static final String FEATURE_SPEECH_LLM_TOKEN_COUNT = "FEATURE_SPEECHLLM_TOKEN_COUNT";
        public static final String FEATURE_STE_GET_EVENT_CATEGORY = "FEATURE_STE_GET_EVENT_CATEGORY";
        public static final String FEATURE_STE_GET_NAME_ENTITIES = "FEATURE_STE_GET_NAME_ENTITIES";
        public static final String FEATURE_STE_GET_NER = "FEATURE_STE_GET_NER";
        public static final String FEATURE_STE_GET_QUERY_CLASSIFIER = "FEATURE_STE_GET_QUERY_CLASSIFIER";
        public static final String FEATURE_STE_GET_TASK_MODEL_VERSION = "FEATURE_STE_GET_TASK_MODEL_VERSION";
        public static final String FEATURE_STE_PDE_INTEREST_CLASSIFICATION = "FEATURE_STE_PDE_INTEREST_CLASSIFICATION";
        public static final String FEATURE_STE_PDE_NOTIFICATION_CLASSIFICATION = "FEATURE_STE_PDE_NOTIFICATION_CLASSIFICATION";
    }

    public @interface Status {
    }
}
