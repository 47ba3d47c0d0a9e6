/*
 * Reports token consumption for an image request: input, output and total counts, each optionally
 * broken down into image and text tokens in a nested TokenUsageDetails. Both classes follow the
 * same pattern: a mutable Builder whose setters accept null, and a private constructor that copies
 * the builder fields unchanged into final fields. Accessors return Optional, so a count left unset
 * reads as empty rather than as zero.
 */
package com.samsung.android.sdk.scs.ai.language.spac.image.model;

import androidx.annotation.NonNull;

import java.util.Optional;

public final class ImageUsage {

    private final Long input;
    private final Long output;
    private final Long total;
    private final TokenUsageDetails inputDetails;
    private final TokenUsageDetails outputDetails;

    public ImageUsage(Builder builder, int i) {
        this(builder);
    }

    public static @NonNull Builder builder() {
        return new Builder();
    }

    public @NonNull Optional<Long> inputTokens() {
        return Optional.ofNullable(input);
    }

    public @NonNull Optional<TokenUsageDetails> inputTokensDetails() {
        return Optional.ofNullable(inputDetails);
    }

    public @NonNull Optional<Long> outputTokens() {
        return Optional.ofNullable(output);
    }

    public @NonNull Optional<TokenUsageDetails> outputTokensDetails() {
        return Optional.ofNullable(outputDetails);
    }

    public @NonNull Optional<Long> totalTokens() {
        return Optional.ofNullable(total);
    }

    /**
     * No arithmetic or cross-check happens here, and total is stored as given. It need not equal
     * input plus output; for example, input 10, output 5 and total unset yields an empty total.
     */
    private ImageUsage(Builder builder) {
        this.input = Builder.getInput(builder);
        this.output = Builder.getOutput(builder);
        this.total = Builder.getTotal(builder);
        this.inputDetails = Builder.getInputDetails(builder);
        this.outputDetails = Builder.getOutputDetails(builder);
    }

    /**
     * Setters overwrite and return this; passing null clears a value set earlier.
     */
    public static final class Builder {

        private Long input;
        private Long output;
        private Long total;
        private TokenUsageDetails inputDetails;
        private TokenUsageDetails outputDetails;

        public static Long getInput(Builder builder) {
            return builder.input;
        }

        public static TokenUsageDetails getInputDetails(Builder builder) {
            return builder.inputDetails;
        }

        public static Long getOutput(Builder builder) {
            return builder.output;
        }

        public static TokenUsageDetails getOutputDetails(Builder builder) {
            return builder.outputDetails;
        }

        public static Long getTotal(Builder builder) {
            return builder.total;
        }

        public @NonNull ImageUsage build() {
            return new ImageUsage(this);
        }

        public @NonNull Builder inputTokens(Long input) {
            this.input = input;
            return this;
        }

        public @NonNull Builder inputTokensDetails(TokenUsageDetails inputDetails) {
            this.inputDetails = inputDetails;
            return this;
        }

        public @NonNull Builder outputTokens(Long output) {
            this.output = output;
            return this;
        }

        public @NonNull Builder outputTokensDetails(TokenUsageDetails outputDetails) {
            this.outputDetails = outputDetails;
            return this;
        }

        public @NonNull Builder totalTokens(Long total) {
            this.total = total;
            return this;
        }
    }

    /**
     * Splits a token count into image and text parts; both parts are optional and independent of
     * each other.
     */
    public static final class TokenUsageDetails {

        private final Long imageTokens;
        private final Long textTokens;

        public TokenUsageDetails(Builder builder, int i) {
            this(builder);
        }

        public static @NonNull Builder builder() {
            return new Builder();
        }

        public @NonNull Optional<Long> imageTokens() {
            return Optional.ofNullable(imageTokens);
        }

        public @NonNull Optional<Long> textTokens() {
            return Optional.ofNullable(textTokens);
        }

        /**
         * Produces a fresh Builder preloaded with both counts, so a modified copy can be derived
         * while this instance stays unchanged. For example, toBuilder().textTokens(7L).build()
         * keeps the image count and replaces the text count.
         */
        public @NonNull Builder toBuilder() {
            return builder()
                    .imageTokens(imageTokens)
                    .textTokens(textTokens);
        }

        /**
         * Public alternative to the Builder. Either argument may be null, and the builder path
         * delegates here.
         */
        public TokenUsageDetails(Long imageTokens, Long textTokens) {
            this.imageTokens = imageTokens;
            this.textTokens = textTokens;
        }

        /**
         * Reads the builder's two fields and forwards them to the two-argument constructor, so
         * both creation paths store values the same way.
         */
        private TokenUsageDetails(Builder builder) {
            this(Builder.getImage(builder), Builder.getText(builder));
        }

        /**
         * Starts with both counts null. build() can be called with nothing set and yields details
         * whose two accessors are both empty.
         */
        public static final class Builder {

            private Long image;
            private Long text;

            public static Long getImage(Builder builder) {
                return builder.image;
            }

            public static Long getText(Builder builder) {
                return builder.text;
            }

            public @NonNull TokenUsageDetails build() {
                return new TokenUsageDetails(this);
            }

            public @NonNull Builder imageTokens(Long image) {
                this.image = image;
                return this;
            }

            public @NonNull Builder textTokens(Long text) {
                this.text = text;
                return this;
            }
        }
    }
}
