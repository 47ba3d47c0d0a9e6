/*
 * Assembles a request Bundle for generic inference through a chain of builders that all write into
 * one shared Bundle. The base Builder owns the Bundle and sets the feature. Each as... method
 * wraps that same Bundle in a domain-specific builder that adds its own keys. No copy is made, so
 * values set before and after switching builders end up together. build returns the live Bundle
 * rather than a snapshot, so later setter calls still change it.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GenericInferenceParam {

    public static class Builder {
        /**
         * Shared by every builder derived from this one; the subclass constructors hand it on
         * through Builder(Bundle).
         */
        protected Bundle params;

        public LlmBuilder asLlm() {
            return new LlmBuilder(this);
        }

        public NudgeBuilder asNudge() {
            return new NudgeBuilder(this);
        }

        public RecallBuilder asRecall() {
            return new RecallBuilder(this);
        }

        public ScsDelegateBuilder asScsDelegate() {
            return new ScsDelegateBuilder(this);
        }

        public SpeechLLMBuilder asSpeechLLM() {
            return new SpeechLLMBuilder(this);
        }

        public SteBuilder asSte() {
            return new SteBuilder(this);
        }

        public Bundle build() {
            return params;
        }

        /**
         * Sets the name through ExtensionParamUtils, then also writes featureName and
         * featureStatus via toBundle. It returns the base type, so after setFeature in a chain,
         * call an as... method again to get the domain setters back on the same Bundle.
         */
        public Builder setFeature(@NonNull GenericInferenceFeature feature) {
            ExtensionParamUtils.setBundleFeature(params, feature.getName());
            feature.toBundle(params);
            return this;
        }

        public Builder setFeatureName(@NonNull String featureName) {
            ExtensionParamUtils.setBundleFeature(params, featureName);
            return this;
        }

        public Builder() {
            params = new Bundle();
        }

        /**
         * Wraps the given Bundle without copying it, so every setter writes into the caller's
         * object.
         */
        public Builder(@NonNull Bundle paramBundle) {
            new Bundle();
            params = paramBundle;
        }
    }

    public static class LlmBuilder extends Builder {
        /**
         * Copies each entry into a fresh nested Bundle stored under llmExtraParams, which replaces
         * any earlier extra params as a whole. For example, a map {"k":"v"} gives a nested Bundle
         * holding the single string k=v.
         */
        public LlmBuilder setExtraParams(@NonNull Map<String, String> extraParams) {
            Bundle extraParamsBundle = new Bundle();
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                extraParamsBundle.putString(entry.getKey(), entry.getValue());
            }
            params.putBundle("llmExtraParams", extraParamsBundle);
            return this;
        }

        /**
         * Shares the text key with SteBuilder.setText, so on one Bundle the later call wins.
         */
        public LlmBuilder setText(@NonNull String text) {
            params.putString("text", text);
            return this;
        }

        /**
         * Uses the same timeout key as SpeechLLMBuilder.setTimeout.
         */
        public LlmBuilder setTimeout(int timeout) {
            params.putInt("timeout", timeout);
            return this;
        }

        /**
         * Adopts the source builder's Bundle rather than copying it.
         */
        public LlmBuilder(@NonNull Builder builder) {
            super(builder.params);
        }
    }

    public static class NudgeBuilder extends Builder {
        public NudgeBuilder setQuery(@NonNull String query) {
            params.putString("query", query);
            return this;
        }

        public NudgeBuilder(@NonNull Builder builder) {
            super(builder.params);
        }
    }

    public static class RecallBuilder extends Builder {
        public RecallBuilder setApiVersion(int version) {
            params.putInt("recall_api_version", version);
            return this;
        }

        public RecallBuilder setRequestJson(@NonNull String requestJson) {
            params.putString("recall_request_json", requestJson);
            return this;
        }

        public RecallBuilder(@NonNull Builder builder) {
            super(builder.params);
        }
    }

    public static class ScsDelegateBuilder extends Builder {
        /**
         * Every SCS delegate key carries the scs_ prefix, which keeps it apart from the plain text
         * key that the LLM and STE builders share.
         */
        public ScsDelegateBuilder setBaseTimeMillis(long baseTimeMillis) {
            params.putLong("scs_base_time_millis", baseTimeMillis);
            return this;
        }

        public ScsDelegateBuilder setCountryCode(@NonNull String countryCode) {
            params.putString("scs_country_code", countryCode);
            return this;
        }

        /**
         * Passes the caller's ArrayList straight to putStringArrayList, whereas
         * SteBuilder.setTextList first copies into a new ArrayList.
         */
        public ScsDelegateBuilder setEntityTypes(@NonNull ArrayList<String> entityTypes) {
            params.putStringArrayList("scs_entity_types", entityTypes);
            return this;
        }

        public ScsDelegateBuilder setFallbackLanguage(@NonNull String fallbackLang) {
            params.putString("scs_fallback_language", fallbackLang);
            return this;
        }

        public ScsDelegateBuilder setHemisphere(@NonNull String hemisphere) {
            params.putString("scs_hemisphere", hemisphere);
            return this;
        }

        public ScsDelegateBuilder setLanguageCode(@NonNull String code) {
            params.putString("scs_language_code", code);
            return this;
        }

        public ScsDelegateBuilder setOp(@NonNull String op) {
            params.putString("scs_op", op);
            return this;
        }

        public ScsDelegateBuilder setRequestType(@NonNull String requestType) {
            params.putString("scs_request_type", requestType);
            return this;
        }

        public ScsDelegateBuilder setSourceId(@NonNull String sourceId) {
            params.putString("scs_source_id", sourceId);
            return this;
        }

        public ScsDelegateBuilder setSourceLanguage(@NonNull String language) {
            params.putString("scs_source_language", language);
            return this;
        }

        public ScsDelegateBuilder setSourceType(@NonNull String sourceType) {
            params.putString("scs_source_type", sourceType);
            return this;
        }

        public ScsDelegateBuilder setStartOfWeek(@NonNull String startOfWeek) {
            params.putString("scs_start_of_week", startOfWeek);
            return this;
        }

        public ScsDelegateBuilder setTargetLanguage(@NonNull String language) {
            params.putString("scs_target_language", language);
            return this;
        }

        public ScsDelegateBuilder setText(@NonNull String text) {
            params.putString("scs_text", text);
            return this;
        }

        public ScsDelegateBuilder(@NonNull Builder builder) {
            super(builder.params);
        }
    }

    public static class SpeechLLMBuilder extends Builder {
        /**
         * Writes the same timeout key as LlmBuilder.setTimeout; on the same Bundle, a value set
         * through either builder replaces the other.
         */
        public SpeechLLMBuilder setTimeout(int timeout) {
            params.putInt("timeout", timeout);
            return this;
        }

        public SpeechLLMBuilder(@NonNull Builder builder) {
            super(builder.params);
        }
    }

    public static class SteBuilder extends Builder {
        public SteBuilder setLoraName(@NonNull String loraName) {
            params.putString("lora_name", loraName);
            return this;
        }

        public SteBuilder setText(@NonNull String text) {
            params.putString("text", text);
            return this;
        }

        /**
         * Copying into a new ArrayList lets any List implementation be passed, since
         * putStringArrayList takes an ArrayList.
         */
        public SteBuilder setTextList(@NonNull List<String> textList) {
            params.putStringArrayList("text_list", new ArrayList<>(textList));
            return this;
        }

        public SteBuilder(@NonNull Builder builder) {
            super(builder.params);
        }
    }
}
