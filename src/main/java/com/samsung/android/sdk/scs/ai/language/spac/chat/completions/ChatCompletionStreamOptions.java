/*
 * Holds one nullable includeUsage flag for a streamed chat completion, set through the Builder and
 * read back unchanged. toBuilder seeds a new Builder with the current value, so a changed copy can
 * be made while this instance, which has no setters, stays as it is.
 */
package com.samsung.android.sdk.scs.ai.language.spac.chat.completions;

import androidx.annotation.NonNull;

/**
 * Options for streaming response.
 */
public final class ChatCompletionStreamOptions {
    /**
     * Boxed so that null stays distinct from false; nothing here turns null into a default.
     */
    private final Boolean includeUsage;

    private ChatCompletionStreamOptions(Boolean includeUsage) {
        this.includeUsage = includeUsage;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Whether token usage statistics are to be included in the stream.
     */
    public Boolean includeUsage() {
        return includeUsage;
    }

    @NonNull
    public Builder toBuilder() {
        return new Builder().includeUsage(includeUsage);
    }

    /**
     * A builder for {@link ChatCompletionStreamOptions}.
     */
    @SuppressWarnings("unused")
    public static final class Builder {
        private Boolean includeUsage;

        @NonNull
        @SuppressWarnings("WeakerAccess")
        public ChatCompletionStreamOptions build() {
            // Each call returns a new instance holding the builder's current value, which is null
            // if includeUsage was never called.
            return new ChatCompletionStreamOptions(includeUsage);
        }

        @NonNull
        public Builder includeUsage(Boolean includeUsage) {
            this.includeUsage = includeUsage;
            return this;
        }
    }
}
