package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.sdk.scs.ai.language.spac.completions.CompletionUsage;
import com.samsung.android.sdk.scs.ai.language.spac.transparency.TiledLogConsistencyStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Represents a chat completion response returned by the SPAC API.
 *
 * @see ChatCompletionCreateParams
 */
public final class ChatCompletion {

    /**
     * usage and tiledLogConsistencyStatus are the only fields that may be null. Their getters wrap
     * them in Optional rather than returning null.
     */
    private final List<Choice> choices;
    private final long created;
    private final String id;
    private final String model;
    private final String object;
    private final Usage usage;
    private final TiledLogConsistencyStatus tiledLogConsistencyStatus;

    private ChatCompletion(Builder builder) {
        // id, object and model go through SpacValues.required with their field names, matching the
        // required fields listed on the Builder. Every other field is optional.
        this.id = SpacValues.required(builder.id, "id");
        this.object = SpacValues.required(builder.object, "object");
        // An unset created time becomes 0L, so created(null) and created(0L) both give created()
        // == 0 and callers cannot tell them apart.
        this.created = builder.created == null ? 0L : builder.created;
        this.model = SpacValues.required(builder.model, "model");
        // The builder's list is never null. With no addChoice or choices call it is empty, and the
        // result has no choices.
        this.choices = SpacValues.list(builder.choices);
        this.usage = builder.usage;
        this.tiledLogConsistencyStatus = builder.tiledLogConsistencyStatus;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A list of chat completion choices.
     */
    @NonNull
    public List<Choice> choices() {
        return this.choices;
    }

    /**
     * The timestamp of when the chat completion was created, or 0 if not set.
     */
    public long created() {
        return this.created;
    }

    /**
     * A unique identifier for the chat completion.
     */
    @NonNull
    public String id() {
        return this.id;
    }

    /**
     * The model used for the chat completion.
     */
    @NonNull
    public String model() {
        return this.model;
    }

    /**
     * The object type.
     */
    @NonNull
    public String object() {
        return this.object;
    }

    /**
     * Status for tiled log consistency check.
     */
    @NonNull
    public Optional<TiledLogConsistencyStatus> tiledLogConsistencyStatus() {
        return Optional.ofNullable(this.tiledLogConsistencyStatus);
    }

    /**
     * Usage statistics for the completion request.
     */
    @NonNull
    public Optional<Usage> usage() {
        return Optional.ofNullable(this.usage);
    }

    /**
     * Builder for constructing {@link ChatCompletion} objects.
     * <p>
     * Required fields:
     * <ul>
     *   <li>{@code id}</li>
     *   <li>{@code object}</li>
     *   <li>{@code model}</li>
     * </ul>
     */
    public static final class Builder {
        /**
         * Created once and never reassigned. choices() replaces its contents while addChoice
         * appends, so calling choices() after addChoice discards the choices added earlier.
         */
        private final List<Choice> choices = new ArrayList<>();

        private Long created;
        private String id;
        private String model;
        private String object;
        private TiledLogConsistencyStatus tiledLogConsistencyStatus;
        private Usage usage;

        @NonNull
        public Builder addChoice(@NonNull Choice choice) {
            this.choices.add(choice);
            return this;
        }

        /**
         * Builds a new {@link ChatCompletion} instance.
         *
         * @return A fully initialized {@link ChatCompletion}.
         */
        @NonNull
        public ChatCompletion build() {
            return new ChatCompletion(this);
        }

        @NonNull
        public Builder choices(@NonNull List<Choice> choices) {
            this.choices.clear();
            if (choices != null) {
                this.choices.addAll(choices);
            }
            return this;
        }

        /**
         * Boxed so that null marks an unset time, which the constructor turns into 0L.
         */
        @NonNull
        public Builder created(Long created) {
            this.created = created;
            return this;
        }

        @NonNull
        public Builder id(@NonNull String id) {
            this.id = id;
            return this;
        }

        @NonNull
        public Builder model(@NonNull String model) {
            this.model = model;
            return this;
        }

        @NonNull
        public Builder object(@NonNull String object) {
            this.object = object;
            return this;
        }

        @NonNull
        public Builder tiledLogConsistencyStatus(@Nullable TiledLogConsistencyStatus tiledLogConsistencyStatus) {
            this.tiledLogConsistencyStatus = tiledLogConsistencyStatus;
            return this;
        }

        @NonNull
        public Builder usage(Usage usage) {
            this.usage = usage;
            return this;
        }

    }

    /**
     * Represents a single completion choice containing a message.
     */
    public static final class Choice {

        private final Map<String, Object> extraFields;
        private final String finishReason;
        /**
         * A primitive, so a Choice built without index() reports 0. Several choices built that way
         * would all share index 0.
         */
        private final int index;
        /**
         * Uses the chunk type ChatCompletionChunk.ChoiceLogprobs, so full responses and streamed
         * chunks share one logprobs type.
         */
        private final ChatCompletionChunk.ChoiceLogprobs logprobs;
        private final ChatCompletionMessage message;

        private Choice(Builder builder) {
            this.index = builder.index;
            // message is the only field of a choice that goes through SpacValues.required.
            // finishReason, logprobs and extra may stay null.
            this.message = SpacValues.required(builder.message, "message");
            this.finishReason = builder.finishReason;
            this.logprobs = builder.logprobs;
            this.extraFields = SpacValues.map(builder.extra);
        }

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Additional fields found in chat completion choices.
         */
        @NonNull
        public Optional<Map<String, Object>> extraFields() {
            // An empty map is reported as Optional.empty(), so a choice with no extra fields and
            // one given an empty map look the same to callers.
            if (this.extraFields.isEmpty()) {
                return Optional.empty();
            }

            return Optional.of(this.extraFields);
        }

        /**
         * The reason the model stopped generating tokens.
         */
        @NonNull
        public Optional<String> finishReason() {
            return Optional.ofNullable(this.finishReason);
        }

        /**
         * The index of the choice in the list of choices.
         */
        public int index() {
            return this.index;
        }

        /**
         * Log probability information for the choice.
         */
        @NonNull
        public Optional<ChatCompletionChunk.ChoiceLogprobs> logprobs() {
            return Optional.ofNullable(this.logprobs);
        }

        /**
         * A chat completion message generated by the model.
         */
        @NonNull
        public ChatCompletionMessage message() {
            return this.message;
        }

        /**
         * Builder for constructing {@link Choice} objects.
         * <p>
         * Required fields:
         * <ul>
         *   <li>{@code message}</li>
         * </ul>
         */
        public static final class Builder {
            /**
             * The wildcard value type accepts any Map<String, ?>. The constructor turns it into a
             * Map<String, Object> through SpacValues.map.
             */
            private Map<String, ?> extra;
            private String finishReason;
            private int index;
            private ChatCompletionChunk.ChoiceLogprobs logprobs;
            private ChatCompletionMessage message;

            /**
             * Builds a new {@link Choice} instance.
             *
             * @return A fully initialized {@link Choice}.
             */
            @NonNull
            public Choice build() {
                return new Choice(this);
            }

            @NonNull
            public Builder extraFields(Map<String, ?> extra) {
                this.extra = extra;
                return this;
            }

            @NonNull
            public Builder finishReason(String finishReason) {
                this.finishReason = finishReason;
                return this;
            }

            @NonNull
            public Builder index(int index) {
                this.index = index;
                return this;
            }

            @NonNull
            public Builder logprobs(ChatCompletionChunk.ChoiceLogprobs logprobs) {
                this.logprobs = logprobs;
                return this;
            }

            @NonNull
            public Builder message(@NonNull ChatCompletionMessage message) {
                this.message = message;
                return this;
            }

        }
    }

    /**
     * Usage statistics for the completion request.
     */
    public static final class Usage {

        private final CompletionUsage.CompletionTokensDetails completionDetails;
        private final int completionTokens;
        private final Map<String, Object> extraFields;
        private final CompletionUsage.PromptTokensDetails promptDetails;
        private final int promptTokens;
        private final int totalTokens;

        private Usage(Builder builder) {
            // Missing token counts default to 0, and totalTokens is never derived from the other
            // two. For example, promptTokens(10) and completionTokens(5) with no totalTokens give
            // totalTokens() == 0, not 15.
            this.promptTokens = builder.prompt == null ? 0 : builder.prompt;
            this.completionTokens = builder.completion == null ? 0 : builder.completion;
            this.totalTokens = builder.total == null ? 0 : builder.total;
            this.promptDetails = builder.promptDetails;
            this.completionDetails = builder.completionDetails;
            this.extraFields = SpacValues.map(builder.extra);
        }

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Number of tokens in the generated completion.
         */
        public int completionTokens() {
            return this.completionTokens;
        }

        /**
         * Breakdown of tokens used in a completion.
         */
        @NonNull
        public Optional<CompletionUsage.CompletionTokensDetails> completionTokensDetails() {
            return Optional.ofNullable(this.completionDetails);
        }

        /**
         * Additional fields found in chat completion usages.
         */
        @NonNull
        public Optional<Map<String, Object>> extraFields() {
            // Same rule as Choice: an empty map comes back as Optional.empty().
            if (this.extraFields.isEmpty()) {
                return Optional.empty();
            }

            return Optional.of(this.extraFields);
        }

        /**
         * Number of tokens in the prompt.
         */
        public int promptTokens() {
            return this.promptTokens;
        }

        /**
         * Breakdown of tokens used in the prompt.
         */
        @NonNull
        public Optional<CompletionUsage.PromptTokensDetails> promptTokensDetails() {
            return Optional.ofNullable(this.promptDetails);
        }

        /**
         * Total number of tokens used in the request.
         */
        public int totalTokens() {
            return this.totalTokens;
        }

        /**
         * Builder for constructing {@link Usage} objects.
         * Token counts that are not set default to 0.
         */
        public static final class Builder {
            /**
             * Counts are boxed Integers so that null can mark an unset value until the constructor
             * turns it into 0.
             */
            private Integer completion;
            private CompletionUsage.CompletionTokensDetails completionDetails;
            private Map<String, ?> extra;
            private Integer prompt;
            private CompletionUsage.PromptTokensDetails promptDetails;
            private Integer total;

            /**
             * Builds a new {@link Usage} instance.
             *
             * @return A fully initialized {@link Usage}.
             */
            @NonNull
            public Usage build() {
                return new Usage(this);
            }

            @NonNull
            public Builder completionTokens(Integer completion) {
                this.completion = completion;
                return this;
            }

            @NonNull
            public Builder completionTokensDetails(CompletionUsage.CompletionTokensDetails completionDetails) {
                this.completionDetails = completionDetails;
                return this;
            }

            @NonNull
            public Builder extraFields(Map<String, ?> extra) {
                this.extra = extra;
                return this;
            }

            @NonNull
            public Builder promptTokens(Integer prompt) {
                this.prompt = prompt;
                return this;
            }

            @NonNull
            public Builder promptTokensDetails(CompletionUsage.PromptTokensDetails promptDetails) {
                this.promptDetails = promptDetails;
                return this;
            }

            @NonNull
            public Builder totalTokens(Integer total) {
                this.total = total;
                return this;
            }

        }
    }
}
