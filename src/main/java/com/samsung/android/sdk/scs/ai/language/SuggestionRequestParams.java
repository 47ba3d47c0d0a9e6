/*
 * Builds request parameter objects for language suggestions, each carrying input text, a category
 * name, an optional map of per-category type fields and an Android Bundle that mirrors them. A
 * plain Builder sets only text and category, while each category-specific builder fixes its
 * category in its constructor and adds one required type field. Those builders share BaseBuilder,
 * which gathers the fields, calls validate() before building, and copies the map so the result
 * stays apart from the builder. Getters return copies of the map and Bundle rather than the stored
 * objects.
 */
package com.samsung.android.sdk.scs.ai.language;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances are reached only through the static builder factories, since the constructor is
 * private; the fields are final once built.
 */
public class SuggestionRequestParams {
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_TYPE_FIELD_VALUES = "type_field_values";
    private static final String KEY_INPUT_TEXT = "input_text";

    /**
     * Keys used inside typeFieldValues (and thus in the serialized map in the Bundle); each
     * category builder writes and then requires exactly one of them.
     */
    private static final String NOW_BRIEF_CARD_RENDERING_TYPE = "now_brief_card_rendering_type";
    private static final String NOW_BRIEF_CARD_TEXT_SEARCH_REQUEST_PARAM = "now_brief_card_text_search_request_param";
    private static final String NOW_BRIEF_CARD_IMAGE_SEARCH_REQUEST_PARAM = "now_brief_card_image_search_request_param";
    private static final String NOW_BRIEF_CARD_FETCH_URL_REQUEST_PARAM = "now_brief_card_fetch_url_request_param";
    private static final String NOW_BRIEF_CARD_ASSISTANT_TYPE = "now_brief_card_assistant_type";
    private final String inputText;
    private final String category;
    /**
     * Null when built by the plain Builder or when no type field was ever put; getTypeFieldValues
     * hides this by returning an empty map.
     */
    private final HashMap<String, String> typeFieldValues;
    private final Bundle bundle;

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public static NowBriefCardRenderingBuilder builderNowBriefCardRendering() {
        return new NowBriefCardRenderingBuilder();
    }

    @NonNull
    public static NowBriefCardTextSearchBuilder builderNowBriefCardTextSearch() {
        return new NowBriefCardTextSearchBuilder();
    }

    @NonNull
    public static NowBriefCardImageSearchBuilder builderNowBriefCardImageSearch() {
        return new NowBriefCardImageSearchBuilder();
    }

    @NonNull
    public static NowBriefCardFetchUrlBuilder builderNowBriefCardFetchUrl() {
        return new NowBriefCardFetchUrlBuilder();
    }

    @NonNull
    public static NowBriefCardAssistantBuilder builderNowBriefCardAssistant() {
        return new NowBriefCardAssistantBuilder();
    }

    @NonNull
    public Bundle getBundle() {
        // Copying means a caller who adds or removes keys on the returned Bundle does not change
        // the one held here; the Bundle copy constructor is shallow, so the contained map object
        // itself is shared.
        return new Bundle(bundle);
    }

    @NonNull
    public String getCategory() {
        return category;
    }

    @NonNull
    public String getInputText() {
        return inputText;
    }

    @NonNull
    public Map<String, String> getTypeFieldValues() {
        // Both branches give a fresh HashMap, so callers never get null and cannot edit the stored
        // map through the result.
        if (typeFieldValues != null) {
            return new HashMap<>(typeFieldValues);
        } else {
            return new HashMap<>();
        }
    }

    private SuggestionRequestParams(@NonNull String inputText, @NonNull String category, @Nullable HashMap<String, String> typeFieldValues, @NonNull Bundle bundle) {
        this.inputText = inputText;
        this.category = category;
        this.typeFieldValues = typeFieldValues;
        this.bundle = bundle;
    }

    public static final class NowBriefCardRenderingBuilder extends BaseBuilder<NowBriefCardRenderingBuilder> {
        private NowBriefCardRenderingBuilder() {
            super(SuggestionCategory.NOW_BRIEF_CARD_RENDERING);
        }

        @NonNull
        public NowBriefCardRenderingBuilder setCardRenderingType(@NonNull String cardRenderingType) {
            putTypeField(NOW_BRIEF_CARD_RENDERING_TYPE, cardRenderingType);
            return self();
        }

        @Override
        public void validate() {
            // Calling build() without setCardRenderingType leaves typeFieldValues null, so this
            // throws IllegalStateException before any Bundle is made.
            if (typeFieldValues == null || !typeFieldValues.containsKey(NOW_BRIEF_CARD_RENDERING_TYPE)) {
                throw new IllegalStateException("cardRenderingType is required");
            }
        }

        @Override
        public NowBriefCardRenderingBuilder self() {
            return this;
        }
    }

    public static final class NowBriefCardTextSearchBuilder extends BaseBuilder<NowBriefCardTextSearchBuilder> {
        private NowBriefCardTextSearchBuilder() {
            super(SuggestionCategory.NOW_BRIEF_CARD_TEXT_SEARCH);
        }

        @NonNull
        public NowBriefCardTextSearchBuilder setTextSearchRequestParam(@NonNull String textSearchRequestParam) {
            putTypeField(NOW_BRIEF_CARD_TEXT_SEARCH_REQUEST_PARAM, textSearchRequestParam);
            return self();
        }

        @Override
        public void validate() {
            if (typeFieldValues == null || !typeFieldValues.containsKey(NOW_BRIEF_CARD_TEXT_SEARCH_REQUEST_PARAM)) {
                throw new IllegalStateException("textSearchRequestParam is required");
            }
        }

        @Override
        public NowBriefCardTextSearchBuilder self() {
            return this;
        }
    }

    public static final class NowBriefCardImageSearchBuilder extends BaseBuilder<NowBriefCardImageSearchBuilder> {
        private NowBriefCardImageSearchBuilder() {
            super(SuggestionCategory.NOW_BRIEF_CARD_IMAGE_SEARCH);
        }

        @NonNull
        public NowBriefCardImageSearchBuilder setImageSearchRequestParam(@NonNull String imageSearchRequestParam) {
            putTypeField(NOW_BRIEF_CARD_IMAGE_SEARCH_REQUEST_PARAM, imageSearchRequestParam);
            return self();
        }

        @Override
        public void validate() {
            if (typeFieldValues == null || !typeFieldValues.containsKey(NOW_BRIEF_CARD_IMAGE_SEARCH_REQUEST_PARAM)) {
                throw new IllegalStateException("imageSearchRequestParam is required");
            }
        }

        @Override
        public NowBriefCardImageSearchBuilder self() {
            return this;
        }
    }

    public static final class NowBriefCardFetchUrlBuilder extends BaseBuilder<NowBriefCardFetchUrlBuilder> {
        private NowBriefCardFetchUrlBuilder() {
            super(SuggestionCategory.NOW_BRIEF_CARD_FETCH_URL);
        }

        @NonNull
        public NowBriefCardFetchUrlBuilder setFetchURLRequestParam(@NonNull String fetchURLRequestParam) {
            putTypeField(NOW_BRIEF_CARD_FETCH_URL_REQUEST_PARAM, fetchURLRequestParam);
            return self();
        }

        @Override
        public void validate() {
            if (typeFieldValues == null || !typeFieldValues.containsKey(NOW_BRIEF_CARD_FETCH_URL_REQUEST_PARAM)) {
                throw new IllegalStateException("fetchURLRequestParam is required");
            }
        }

        @Override
        public NowBriefCardFetchUrlBuilder self() {
            return this;
        }
    }

    public static final class NowBriefCardAssistantBuilder extends BaseBuilder<NowBriefCardAssistantBuilder> {
        private NowBriefCardAssistantBuilder() {
            super(SuggestionCategory.NOW_BRIEF_CARD_ASSISTANT);
        }

        @NonNull
        public NowBriefCardAssistantBuilder setAssistantType(@NonNull String assistantType) {
            putTypeField(NOW_BRIEF_CARD_ASSISTANT_TYPE, assistantType);
            return self();
        }

        @Override
        public void validate() {
            if (typeFieldValues == null || !typeFieldValues.containsKey(NOW_BRIEF_CARD_ASSISTANT_TYPE)) {
                throw new IllegalStateException("assistantType is required");
            }
        }

        @Override
        public NowBriefCardAssistantBuilder self() {
            return this;
        }
    }

    /**
     * The self-typed parameter lets setInputText, declared here, return the concrete builder, so a
     * chain such as
     * builderNowBriefCardRendering().setInputText("hi").setCardRenderingType("x").build() compiles
     * without casts.
     */
    public abstract static class BaseBuilder<T extends BaseBuilder<T>> {
        /**
         * Defaults to an empty string, so the Bundle always gets a non-null input_text even if
         * setInputText is never called.
         */
        protected String inputText = "";
        protected final SuggestionCategory category;
        protected HashMap<String, String> typeFieldValues;

        public BaseBuilder(@NonNull SuggestionCategory category) {
            this.category = category;
        }

        @NonNull
        public T setInputText(@NonNull String inputText) {
            this.inputText = inputText;
            return self();
        }

        @NonNull
        public SuggestionRequestParams build() {
            // override the validate method in the child class to validate its own fields
            validate();

            // The snapshot keeps params already built from seeing later putTypeField calls on the
            // same builder, so one builder can be reused to build several requests.
            var typeFieldCopy = typeFieldValues != null ? new HashMap<>(typeFieldValues) : null;

            // The Bundle holds input_text and category for every request, and type_field_values
            // only when at least one type field was set; putSerializable works here because
            // HashMap is Serializable.
            var bundle = new Bundle();
            bundle.putString(KEY_INPUT_TEXT, inputText);
            bundle.putString(KEY_CATEGORY, category.getName());
            if (typeFieldCopy != null) {
                bundle.putSerializable(KEY_TYPE_FIELD_VALUES, typeFieldCopy);
            }

            // The category is kept as its getName() string, matching what the plain Builder
            // stores.
            return new SuggestionRequestParams(inputText, category.getName(), typeFieldCopy, bundle);
        }

        public abstract T self();

        /**
         * No-op default; build() calls it first, so a subclass override that throws stops the
         * build before anything is created.
         */
        public void validate() {
            // base class does not have any fields to validate
        }

        /**
         * The map is created lazily on the first call; putting the same key again overwrites it,
         * so the last value set wins.
         */
        public void putTypeField(@NonNull String key, @NonNull String value) {
            if (typeFieldValues == null) {
                typeFieldValues = new HashMap<>();

            }
            typeFieldValues.put(key, value);
        }
    }

    /**
     * Does no validation and sets no type fields: category stays "" unless setCategory is called,
     * getTypeFieldValues returns an empty map, and the Bundle has no type_field_values key.
     */
    public static class Builder {
        private String inputText = "";
        private String category = "";

        @NonNull
        public Builder setInputText(@NonNull String text) {
            this.inputText = text;
            return this;
        }

        @NonNull
        public Builder setCategory(@NonNull SuggestionCategory category) {
            this.category = category.getName();
            return this;
        }

        @NonNull
        public SuggestionRequestParams build() {
            var bundle = new Bundle();
            bundle.putString(KEY_INPUT_TEXT, inputText);
            bundle.putString(KEY_CATEGORY, category);
            // Passing null for the map is what makes getTypeFieldValues fall back to an empty
            // HashMap for requests built this way.
            return new SuggestionRequestParams(inputText, category, null, bundle);
        }
    }
}
