/*
 * Collects the inputs of one chat-completion request in a mutable Builder and turns them into an
 * immutable ChatCompletionCreateParams. Builder setters overwrite single options, while the add*
 * methods append to the message and tool lists, often after wrapping a plain string or definition
 * in the matching ChatCompletionMessageParam or ChatCompletionTool type. build() passes the whole
 * builder to the private constructor, which runs the collections through SpacValues and rejects a
 * request with no messages. Most options are read back as Optional, where an unset value and an
 * empty collection both read as empty, while model and taskName come back as plain nullable
 * strings.
 */
package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.sdk.scs.ai.language.spac.chat.completions.ChatCompletionStreamOptions;
import com.samsung.android.sdk.scs.ai.language.spac.common.SpacComputeOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Every field is final and is assigned only in the private constructor, so an instance cannot
 * change after build().
 */
public final class ChatCompletionCreateParams {

    private final Map<String, Object> additionalParameters;
    private final Double frequencyPenalty;
    private final Integer maxTokens;
    private final List<ChatCompletionMessageParam> messages;
    private final String model;
    private final Integer n;
    private final Boolean parallelToolCalls;
    private final Double presencePenalty;
    private final SpacComputeOptions computeOptions;
    private final List<String> stop;
    private final ChatCompletionStreamOptions streamOptions;
    private final String taskName;
    private final Double temperature;
    private final ChatCompletionToolChoiceOption toolChoice;
    private final List<ChatCompletionTool> tools;
    private final Double topP;
    private final String user;

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public Optional<Map<String, Object>> additionalParameters() {
        // An empty map reads as Optional.empty(), so a caller cannot tell an empty map apart from
        // a map that was never set.
        return additionalParameters.isEmpty() ? Optional.empty() : Optional.of(additionalParameters);
    }

    @NonNull
    public Optional<Double> frequencyPenalty() {
        return Optional.ofNullable(frequencyPenalty);
    }

    @NonNull
    public Optional<Integer> maxTokens() {
        return Optional.ofNullable(maxTokens);
    }

    @NonNull
    public List<ChatCompletionMessageParam> messages() {
        // Always non-empty, because the constructor throws when no message was collected.
        return messages;
    }

    @Nullable
    public String model() {
        // Unlike most getters this returns a raw value, so callers must check for null themselves.
        return model;
    }

    @NonNull
    public Optional<Integer> n() {
        return Optional.ofNullable(n);
    }

    @NonNull
    public Optional<Boolean> parallelToolCalls() {
        return Optional.ofNullable(parallelToolCalls);
    }

    @NonNull
    public Optional<Double> presencePenalty() {
        return Optional.ofNullable(presencePenalty);
    }

    @NonNull
    public Optional<SpacComputeOptions> spacComputeOptions() {
        return Optional.ofNullable(computeOptions);
    }

    @NonNull
    public Optional<List<String>> stop() {
        // Calls isEmpty on the normalized field, so SpacValues.list must return a non-null list
        // even when the builder's stop was never set or was set to null.
        return stop.isEmpty() ? Optional.empty() : Optional.of(stop);
    }

    @NonNull
    public Optional<ChatCompletionStreamOptions> streamOptions() {
        return Optional.ofNullable(streamOptions);
    }

    @Nullable
    public String taskName() {
        // Nullable like model(); it is not wrapped in Optional.
        return taskName;
    }

    @NonNull
    public Optional<Double> temperature() {
        return Optional.ofNullable(temperature);
    }

    @NonNull
    public Optional<ChatCompletionToolChoiceOption> toolChoice() {
        return Optional.ofNullable(toolChoice);
    }

    @NonNull
    public Optional<List<ChatCompletionTool>> tools() {
        // A request with no tools reads as Optional.empty(), the same as one whose tools list was
        // explicitly cleared.
        return tools.isEmpty() ? Optional.empty() : Optional.of(tools);
    }

    @NonNull
    public Optional<Double> topP() {
        return Optional.ofNullable(topP);
    }

    @NonNull
    public Optional<String> user() {
        return Optional.ofNullable(user);
    }

    private ChatCompletionCreateParams(Builder builder) {
        this.taskName = builder.taskName;
        this.model = builder.model;
        // The check below runs on the normalized list, so a builder with no add calls, or one
        // whose messages(...) got an empty list or null, fails at build() with
        // IllegalStateException.
        this.messages = SpacValues.list(builder.messages);
        if (this.messages.isEmpty()) {
            throw new IllegalStateException("messages is required");
        }
        this.maxTokens = builder.maxTokens;
        this.temperature = builder.temperature;
        this.topP = builder.topP;
        this.n = builder.n;
        // builder.stop may still be null here, because stop(...) stores whatever it is given and
        // has no default.
        this.stop = SpacValues.list(builder.stop);
        this.presencePenalty = builder.presencePenalty;
        this.frequencyPenalty = builder.frequencyPenalty;
        this.user = builder.user;
        // The builder holds a Map<String, ?> that may be null; SpacValues.map turns it into the
        // Map<String, Object> that additionalParameters() reads.
        this.additionalParameters = SpacValues.map(builder.additional);
        this.tools = SpacValues.list(builder.tools);
        this.toolChoice = builder.toolChoice;
        this.parallelToolCalls = builder.parallelToolCalls;
        this.streamOptions = builder.streamOptions;
        this.computeOptions = builder.computeOptions;
    }

    /**
     * Each method returns this for chaining; calling a setter again overwrites the earlier value,
     * while add* calls keep appending in call order.
     */
    public static final class Builder {
        /**
         * The two list fields start empty and are never reassigned, so the add methods never see
         * null; messages(...) and tools(...) clear them instead of replacing them.
         */
        private final List<ChatCompletionMessageParam> messages = new ArrayList<>();
        private final List<ChatCompletionTool> tools = new ArrayList<>();
        private Map<String, ?> additional;
        private Double frequencyPenalty;
        private Integer maxTokens;
        private String model;
        private Integer n;
        private Boolean parallelToolCalls;
        private Double presencePenalty;
        private SpacComputeOptions computeOptions;
        private List<String> stop;
        private ChatCompletionStreamOptions streamOptions;
        private String taskName;
        private Double temperature;
        private ChatCompletionToolChoiceOption toolChoice;
        private Double topP;
        private String user;

        @NonNull
        public Builder addAssistantMessage(@NonNull String content) {
            return addMessage(ChatCompletionMessageParam.Assistant.builder().content(content).build());
        }

        @NonNull
        public Builder addAssistantMessageOfToolCalls(@NonNull List<? extends ChatCompletionMessageToolCall> toolCalls, String content) {
            ChatCompletionMessageParam.Assistant.Builder builder = ChatCompletionMessageParam.Assistant.builder().toolCalls(
                    toolCalls);
            if (content != null) {
                builder.content(content);
            }
            return addMessage(builder.build());
        }

        @NonNull
        public Builder addDeveloperMessage(@NonNull String content) {
            return addMessage(ChatCompletionMessageParam.Developer.builder().content(content).build());
        }

        @NonNull
        public Builder addMessage(@NonNull ChatCompletionMessageParam message) {
            messages.add(message);
            return this;
        }

        @NonNull
        public Builder addMessage(@NonNull ChatCompletionMessageParam.Developer message) {
            // The cast is needed: without it, overload resolution would pick this same
            // most-specific overload again and recurse forever instead of reaching the general
            // addMessage.
            return addMessage((ChatCompletionMessageParam) message);
        }

        @NonNull
        public Builder addMessage(@NonNull ChatCompletionMessageParam.System message) {
            return addMessage((ChatCompletionMessageParam) message);
        }

        @NonNull
        public Builder addMessage(@NonNull ChatCompletionMessageParam.User message) {
            return addMessage((ChatCompletionMessageParam) message);
        }

        @NonNull
        public Builder addMessage(@NonNull ChatCompletionMessageParam.Assistant message) {
            return addMessage((ChatCompletionMessageParam) message);
        }

        @NonNull
        public Builder addMessage(@NonNull ChatCompletionMessageParam.Tool message) {
            return addMessage((ChatCompletionMessageParam) message);
        }

        @NonNull
        public Builder addSystemMessage(@NonNull String content) {
            return addMessage(ChatCompletionMessageParam.System.builder().content(content).build());
        }

        @NonNull
        public Builder addTool(@NonNull ChatCompletionTool tool) {
            tools.add(tool);
            return this;
        }

        @NonNull
        public Builder addTool(@NonNull FunctionDefinition function) {
            // Wraps the function definition with ChatCompletionTool.ofFunction and appends it
            // through addTool(ChatCompletionTool).
            return addTool(ChatCompletionTool.ofFunction(function));
        }

        @NonNull
        public Builder addToolMessage(@NonNull String toolCallId, @NonNull String content) {
            // toolCallId ties this tool result to the tool call it answers.
            return addMessage(ChatCompletionMessageParam.Tool.builder().content(content).toolCallId(toolCallId).build());
        }

        @NonNull
        public Builder addUserMessage(@NonNull String content) {
            return addMessage(ChatCompletionMessageParam.User.builder().content(content).build());
        }

        @NonNull
        public Builder addUserMessage(@NonNull ChatCompletionMessageParam.Content content) {
            return addMessage(ChatCompletionMessageParam.User.builder().content(content).build());
        }

        @NonNull
        public Builder addUserMessageOfArrayOfContentParts(@NonNull List<? extends ChatCompletionContentPart> contentParts) {
            // Wraps the parts with Content.ofParts and sends them through addUserMessage(Content),
            // so the message is appended after any messages already added.
            return addUserMessage(ChatCompletionMessageParam.Content.ofParts(contentParts));
        }

        @NonNull
        public Builder additionalParameters(Map<String, ?> additionalParameters) {
            // Replaces the whole map rather than merging into it; passing null resets it to unset.
            this.additional = additionalParameters;
            return this;
        }

        @NonNull
        public ChatCompletionCreateParams build() {
            // Validation happens here, not in the setters, so a missing message is reported only
            // when build() is called.
            return new ChatCompletionCreateParams(this);
        }

        @NonNull
        public Builder frequencyPenalty(Double frequencyPenalty) {
            this.frequencyPenalty = frequencyPenalty;
            return this;
        }

        @NonNull
        public Builder maxTokens(Integer maxTokens) {
            this.maxTokens = maxTokens;
            return this;
        }

        @NonNull
        public Builder messages(@NonNull List<? extends ChatCompletionMessageParam> messages) {
            // Clears first, so earlier add calls are discarded; for example, messages(List.of(a,
            // b)) followed by addUserMessage("c") gives [a, b, c], while messages(null) leaves the
            // list empty and makes build() throw unless messages are added afterwards.
            this.messages.clear();
            if (messages != null) {
                this.messages.addAll(messages);
            }
            return this;
        }

        @NonNull
        public Builder model(@Nullable String model) {
            this.model = model;
            return this;
        }

        @NonNull
        public Builder n(Integer n) {
            this.n = n;
            return this;
        }

        @NonNull
        public Builder parallelToolCalls(Boolean parallelToolCalls) {
            this.parallelToolCalls = parallelToolCalls;
            return this;
        }

        @NonNull
        public Builder presencePenalty(Double presencePenalty) {
            this.presencePenalty = presencePenalty;
            return this;
        }

        @NonNull
        public Builder spacComputeOptions(@NonNull SpacComputeOptions computeOptions) {
            this.computeOptions = computeOptions;
            return this;
        }

        @NonNull
        public Builder stop(List<String> stop) {
            // Stores the given list as is, and null resets it to unset, unlike messages and tools,
            // which are copied element by element into the builder's own lists.
            this.stop = stop;
            return this;
        }

        @NonNull
        public Builder streamOptions(ChatCompletionStreamOptions streamOptions) {
            this.streamOptions = streamOptions;
            return this;
        }

        @NonNull
        public Builder taskName(String taskName) {
            this.taskName = taskName;
            return this;
        }

        @NonNull
        public Builder temperature(Double temperature) {
            this.temperature = temperature;
            return this;
        }

        @NonNull
        public Builder toolChoice(ChatCompletionToolChoiceOption toolChoice) {
            this.toolChoice = toolChoice;
            return this;
        }

        @NonNull
        public Builder tools(@NonNull List<? extends ChatCompletionTool> tools) {
            // Works like messages(...), but an empty tool list is allowed at build().
            this.tools.clear();
            if (tools != null) {
                this.tools.addAll(tools);
            }
            return this;
        }

        @NonNull
        public Builder topP(Double topP) {
            this.topP = topP;
            return this;
        }

        @NonNull
        public Builder user(String user) {
            this.user = user;
            return this;
        }
    }
}
