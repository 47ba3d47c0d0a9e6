package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.annotation.NonNull;

/**
 * Represents a tool choice that constrains the model to a set of allowed tools.
 */
public final class ChatCompletionAllowedToolChoice {

    private final ChatCompletionAllowedTools allowedTools;

    private ChatCompletionAllowedToolChoice(Builder builder) {
        // allowedTools is the only field and goes through SpacValues.required, matching the
        // required field listed on the Builder.
        this.allowedTools = SpacValues.required(builder.allowedTools, "allowedTools");
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The tools the model may call.
     */
    @NonNull
    public ChatCompletionAllowedTools allowedTools() {
        return this.allowedTools;
    }

    @NonNull
    public Builder toBuilder() {
        // Passes the same ChatCompletionAllowedTools reference, not a copy, so the original and
        // any choice rebuilt from this builder share one instance.
        return builder().allowedTools(this.allowedTools);
    }

    /**
     * Builder for constructing {@link ChatCompletionAllowedToolChoice} objects.
     * <p>
     * Required fields:
     * <ul>
     *   <li>{@code allowedTools}</li>
     * </ul>
     */
    public static final class Builder {

        private ChatCompletionAllowedTools allowedTools;

        @NonNull
        public Builder allowedTools(@NonNull ChatCompletionAllowedTools allowedTools) {
            this.allowedTools = allowedTools;
            return this;
        }

        /**
         * Builds a new {@link ChatCompletionAllowedToolChoice} instance.
         *
         * @return A fully initialized {@link ChatCompletionAllowedToolChoice}.
         */
        @NonNull
        public ChatCompletionAllowedToolChoice build() {
            return new ChatCompletionAllowedToolChoice(this);
        }

    }
}
