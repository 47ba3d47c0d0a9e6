package com.samsung.android.sdk.scs.ai.language.spac.completions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Defines usage details that SPaC attaches to a completion response.
 */
public final class CompletionUsage {
    /**
     * Not instantiable; it only groups the nested detail types.
     */
    private CompletionUsage() {
    }

    /**
     * Provides the breakdown of completion tokens.
     */
    public static final class CompletionTokensDetails {

        /**
         * Counts are nullable Integers: null means the value was not set, which is distinct from
         * zero. Callers unboxing to int must check for null first or get a NullPointerException.
         * No range check is made, so negative counts are kept as given.
         */
        @Nullable
        private final Integer reasoning;

        @Nullable
        private final Integer audio;

        @Nullable
        private final Integer accepted;

        @Nullable
        private final Integer rejected;

        private final Map<String, Object> extraFields;

        /**
         * Creates token details.
         *
         * @param builder The builder containing the token details.
         */
        private CompletionTokensDetails(Builder builder) {
            this.reasoning = builder.reasoning;
            this.audio = builder.audio;
            this.accepted = builder.accepted;
            this.rejected = builder.rejected;
            // extraFields is never null. A null builder map becomes an empty map, and a non-null
            // one is copied into an unmodifiable map that keeps insertion order, so changes to the
            // caller's map after build() are not seen.
            this.extraFields = SpacValues.map(builder.extra);
        }

        /**
         * Creates a builder for token usage details.
         *
         * @return The created builder.
         */
        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Returns the number of accepted prediction tokens.
         *
         * @return The number of accepted prediction tokens.
         */
        public Integer acceptedPredictionTokens() {
            // Accepted and rejected counts are independent; nothing ties them to each other or to
            // a total.
            return this.accepted;
        }

        /**
         * Returns the number of audio tokens.
         *
         * @return The number of audio tokens.
         */
        public Integer audioTokens() {
            return this.audio;
        }

        /**
         * Returns the extra fields.
         *
         * @return The extra fields, empty if none are set.
         */
        @NonNull
        public Map<String, Object> extraFields() {
            // Returns the map itself rather than an Optional, unlike FunctionDefinition, and an
            // empty map means none were set. Calling put or remove on it throws
            // UnsupportedOperationException.
            return this.extraFields;
        }

        /**
         * Returns the number of reasoning tokens.
         *
         * @return The number of reasoning tokens.
         */
        public Integer reasoningTokens() {
            return this.reasoning;
        }

        /**
         * Returns the number of rejected prediction tokens.
         *
         * @return The number of rejected prediction tokens.
         */
        public Integer rejectedPredictionTokens() {
            return this.rejected;
        }

        /**
         * Builds token usage details.
         */
        public static final class Builder {

            /**
             * Builder fields start null, so any count never set stays absent in the built details.
             */
            @Nullable
            private Integer reasoning;

            @Nullable
            private Integer audio;

            @Nullable
            private Integer accepted;

            @Nullable
            private Integer rejected;

            private Map<String, ?> extra;

            /**
             * Builds the token details.
             *
             * @return The token details described by this builder.
             */
            @NonNull
            public CompletionTokensDetails build() {
                // Each build() copies the builder's current state, so one builder can produce
                // several independent instances.
                return new CompletionTokensDetails(this);
            }

            /**
             * Sets extra fields to keep with the details.
             *
             * @param extraFields Extra fields that should be retained.
             * @return This builder.
             */
            @NonNull
            public Builder extraFields(Map<String, ?> extraFields) {
                this.extra = extraFields;
                return this;
            }

            /**
             * Sets the number of accepted prediction tokens.
             *
             * @param acceptedPredictionTokens The number of accepted prediction tokens.
             * @return This builder.
             */
            @NonNull
            public Builder acceptedPredictionTokens(Integer acceptedPredictionTokens) {
                this.accepted = acceptedPredictionTokens;
                return this;
            }

            /**
             * Sets the number of audio tokens.
             *
             * @param audioTokens The number of audio tokens.
             * @return This builder.
             */
            @NonNull
            public Builder audioTokens(Integer audioTokens) {
                this.audio = audioTokens;
                return this;
            }

            /**
             * Sets the number of reasoning tokens.
             *
             * @param reasoningTokens The number of reasoning tokens.
             * @return This builder.
             */
            @NonNull
            public Builder reasoningTokens(Integer reasoningTokens) {
                this.reasoning = reasoningTokens;
                return this;
            }

            /**
             * Sets the number of rejected prediction tokens.
             *
             * @param rejectedPredictionTokens The number of rejected prediction tokens.
             * @return This builder.
             */
            @NonNull
            public Builder rejectedPredictionTokens(Integer rejectedPredictionTokens) {
                this.rejected = rejectedPredictionTokens;
                return this;
            }
        }
    }

    /**
     * Provides prompt token details, including cached and audio tokens.
     */
    public static final class PromptTokensDetails {

        /**
         * Follows the same conventions as CompletionTokensDetails. Null counts mean unset, with no
         * range check, and extraFields is an immutable copy that is empty when none were given.
         */
        @Nullable
        private final Integer cachedTokens;

        @Nullable
        private final Integer audioTokens;

        private final Map<String, Object> extraFields;

        /**
         * Creates prompt-token details.
         *
         * @param builder The builder containing the details.
         */
        private PromptTokensDetails(Builder builder) {
            this.cachedTokens = builder.cached;
            this.audioTokens = builder.audio;
            // As with the completion details, a null map here yields an empty map, so
            // extraFields() never returns null.
            this.extraFields = SpacValues.map(builder.extra);
        }

        /**
         * Creates a builder for prompt token usage details.
         *
         * @return The created builder.
         */
        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Returns the number of audio tokens in the prompt.
         * @return The number of audio tokens in the prompt.
         */
        public Integer audioTokens() {
            return this.audioTokens;
        }

        /**
         * Returns the number of cached prompt tokens.
         *
         * @return The number of cached prompt tokens.
         */
        public Integer cachedTokens() {
            return this.cachedTokens;
        }

        /**
         * Returns the extra fields.
         *
         * @return The extra fields, empty if none are set.
         */
        @NonNull
        public Map<String, Object> extraFields() {
            return this.extraFields;
        }

        /**
         * Builds prompt token details.
         */
        public static final class Builder {

            @Nullable
            private Integer cached;

            @Nullable
            private Integer audio;

            private Map<String, ?> extra;

            /**
             * Builds the prompt token details.
             *
             * @return The prompt-token details described by this builder.
             */
            @NonNull
            public PromptTokensDetails build() {
                // The builder stays usable after this call; later setter calls do not change
                // details already built.
                return new PromptTokensDetails(this);
            }

            /**
             * Sets extra fields to keep with the details.
             *
             * @param extraFields Extra fields that should be retained.
             * @return This builder.
             */
            @NonNull
            public Builder extraFields(Map<String, ?> extraFields) {
                this.extra = extraFields;
                return this;
            }

            /**
             * Sets the number of audio tokens in the prompt.
             *
             * @param audioTokens The number of audio tokens in the prompt.
             * @return This builder.
             */
            @NonNull
            public Builder audioTokens(Integer audioTokens) {
                this.audio = audioTokens;
                return this;
            }

            /**
             * Sets the number of cached prompt tokens.
             *
             * @param cachedTokens The number of cached prompt tokens.
             * @return This builder.
             */
            @NonNull
            public Builder cachedTokens(Integer cachedTokens) {
                this.cached = cachedTokens;
                return this;
            }
        }
    }
}
