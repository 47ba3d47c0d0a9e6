/*
 * Holds one chat-completion message made of a role, optional content and refusal text, and any
 * tool calls, built through a Builder whose build() passes itself to a private constructor. The
 * constructor requires a role through SpacValues.requiredText and runs the collected tool calls
 * through SpacValues.list. The getters return content, refusal and tool calls as Optional, and an
 * empty tool-call list reads as empty.
 */
package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class ChatCompletionMessage {

    private final String content;
    private final String refusal;
    private final String role;
    private final List<ChatCompletionMessageToolCall> toolCalls;

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public Optional<String> content() {
        return Optional.ofNullable(content);
    }

    @NonNull
    public Optional<String> refusal() {
        return Optional.ofNullable(refusal);
    }

    @NonNull
    public String role() {
        return role;
    }

    @NonNull
    public Optional<List<ChatCompletionMessageToolCall>> toolCalls() {
        // An empty list reads as Optional.empty(), so a message without tool calls and one whose
        // calls were cleared look the same.
        return toolCalls.isEmpty() ? Optional.empty() : Optional.of(toolCalls);
    }

    private ChatCompletionMessage(Builder builder) {
        // The role is checked first, so a builder without a role fails before any other field is
        // assigned.
        this.role = SpacValues.requiredText(builder.role, "role");
        this.content = builder.content;
        this.refusal = builder.refusal;
        this.toolCalls = SpacValues.list(builder.calls);
    }

    public static final class Builder {
        /**
         * Starts empty and is never reassigned: addToolCall appends to it, while toolCalls(...)
         * replaces its contents.
         */
        private final List<ChatCompletionMessageToolCall> calls = new ArrayList<>();
        private String content;
        private String refusal;
        private String role;

        @NonNull
        public Builder addToolCall(@NonNull ChatCompletionMessageToolCall toolCall) {
            calls.add(toolCall);
            return this;
        }

        @NonNull
        public ChatCompletionMessage build() {
            return new ChatCompletionMessage(this);
        }

        @NonNull
        public Builder content(String content) {
            this.content = content;
            return this;
        }

        @NonNull
        public Builder refusal(String refusal) {
            this.refusal = refusal;
            return this;
        }

        @NonNull
        public Builder role(@NonNull String role) {
            this.role = role;
            return this;
        }

        @NonNull
        public Builder toolCalls(@NonNull List<? extends ChatCompletionMessageToolCall> toolCalls) {
            // Clears the calls before adding, so earlier addToolCall entries are dropped; null
            // leaves the list empty.
            this.calls.clear();
            if (toolCalls != null) {
                this.calls.addAll(toolCalls);
            }
            return this;
        }
    }
}
