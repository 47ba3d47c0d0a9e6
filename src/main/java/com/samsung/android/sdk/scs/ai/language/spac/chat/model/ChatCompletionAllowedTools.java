package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Constrains the tools available to the model to a pre-defined set.
 */
public final class ChatCompletionAllowedTools {

    private final Mode mode;
    private final List<Tool> tools;

    private ChatCompletionAllowedTools(Builder builder) {
        // mode goes through SpacValues.required. tools has no such check and may be empty.
        this.mode = SpacValues.required(builder.mode, "mode");
        this.tools = SpacValues.list(builder.tools);
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The mode in which the allowed tools are offered to the model.
     */
    @NonNull
    public Mode mode() {
        return this.mode;
    }

    @NonNull
    public Builder toBuilder() {
        // The builder's tools() copies the elements into its own list, so addTool on the returned
        // builder does not change this instance's list.
        return builder().mode(this.mode).tools(this.tools);
    }

    /**
     * A list of tool definitions that the model should be allowed to call.
     */
    @NonNull
    public List<Tool> tools() {
        return this.tools;
    }

    /**
     * Builder for constructing {@link ChatCompletionAllowedTools} objects.
     * <p>
     * Required fields:
     * <ul>
     *   <li>{@code mode}</li>
     * </ul>
     */
    public static final class Builder {

        private final List<Tool> tools = new ArrayList<>();

        private Mode mode;

        @NonNull
        public Builder addTool(@NonNull Tool tool) {
            this.tools.add(tool);
            return this;
        }

        /**
         * Builds a new {@link ChatCompletionAllowedTools} instance.
         *
         * @return A fully initialized {@link ChatCompletionAllowedTools}.
         */
        @NonNull
        public ChatCompletionAllowedTools build() {
            return new ChatCompletionAllowedTools(this);
        }

        @NonNull
        public Builder mode(@NonNull Mode mode) {
            this.mode = mode;
            return this;
        }

        @NonNull
        public Builder tools(@NonNull List<Tool> tools) {
            this.tools.clear();
            if (tools != null) {
                this.tools.addAll(tools);
            }
            return this;
        }

    }

    public enum Mode {
        AUTO,
        REQUIRED,
    }

    public static final class Tool {

        private final Map<String, String> additionalProperties;

        private Tool(Builder builder) {
            // Map.copyOf gives an unmodifiable map with unspecified iteration order, so the
            // insertion order kept by the builder's LinkedHashMap is lost. It also throws
            // NullPointerException for a null key or value.
            this.additionalProperties = Map.copyOf(builder.values);
        }

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        @NonNull
        public Map<String, String> additionalProperties() {
            return this.additionalProperties;
        }

        @NonNull
        public Builder toBuilder() {
            Builder builder = builder();
            // Putting each entry into a fresh builder yields an equal map, though its iteration
            // order may differ.
            this.additionalProperties.forEach(builder::putAdditionalProperty);
            return builder;
        }

        public static final class Builder {
            private final Map<String, String> values = new LinkedHashMap<>();

            /**
             * Builds a new {@link Tool} instance.
             *
             * @return A fully initialized {@link Tool}.
             */
            @NonNull
            public Tool build() {
                return new Tool(this);
            }

            @NonNull
            public Builder putAdditionalProperty(@NonNull String key, @NonNull String value) {
                this.values.put(key, value);
                return this;
            }

        }

    }
}
