package com.samsung.android.sdk.scs.ai.language;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Base class for building large language model (LLM) request parameters.
 *
 * <p>This builder manages the key/value bundles used by requests and provides helpers
 * for options, request-type parameters, and task type info.</p>
 */
public abstract class BaseLlmRequestBuilder<T extends BaseLlmRequestBuilder<T>> {
    /**
     * Every setter and option helper writes into this single state, and each build() passes this
     * same state to LlmRequestParams.
     */
    private final LlmRequestBuilderState state = new LlmRequestBuilderState();

    /**
     * Builds the request parameter object after running subclass validation.
     *
     * @return The built request parameters.
     */
    public @NonNull LlmRequestParams build() {
        // Subclass checks run before LlmRequestParams is created, so a failing require call throws
        // and no params object is returned.
        validate();
        return new LlmRequestParams(state);
    }

    /**
     * Adds a single input text item.
     *
     * <p>This replaces any previously added input text items.</p>
     *
     * @param inputText Input text for the inference request.
     * @return This builder for method chaining.
     */
    public @NonNull T setInputText(@NonNull String inputText) {
        // Clearing first keeps exactly one item; a second call drops the earlier text.
        state.inputTextList.clear();
        state.inputTextList.add(inputText);
        return self();
    }

    /**
     * Adds a single binary input item associated with this request.
     *
     * <p>This replaces any previously added binary input data.</p>
     *
     * @param data     File descriptor for the input data.
     * @param mimeType MIME type of the input data.
     * @return This builder for method chaining.
     */
    public @NonNull T setData(@NonNull ParcelFileDescriptor data, @NonNull String mimeType) {
        // The replaced descriptor is only removed from the list, not closed here.
        state.inputDataList.clear();
        state.inputDataList.add(new LlmRequestParams.InputData(data, mimeType));
        return self();
    }

    /**
     * Sets the task name as a string option.
     *
     * @param taskName Task name for the target feature.
     * @return This builder for method chaining.
     */
    public @NonNull T setTaskName(@NonNull String taskName) {
        // Stored as an ordinary string option, so putStringOption with this key overwrites the
        // task name and the reverse.
        putStringOption("llm_task_name", taskName);
        return self();
    }

    /**
     * Adds a task type info entry.
     *
     * <p>Duplicate keys replace previously added values.</p>
     *
     * @param key   Task type info key.
     * @param value Task type info value.
     * @return This builder for method chaining.
     */
    public @NonNull T putTaskTypeInfo(@NonNull String key, @NonNull String value) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(value, "value");
        // Created lazily, so this bundle stays null until the first entry is put.
        if (state.llmTaskTypeInfo == null) {
            state.llmTaskTypeInfo = new Bundle();
        }
        state.llmTaskTypeInfo.putString(key, value);
        return self();
    }

    /**
     * Adds a request-type parameter.
     *
     * <p>Duplicate keys replace previously added values.</p>
     *
     * @param key   Request-type parameter key.
     * @param value Request-type parameter value.
     * @return This builder for method chaining.
     */
    public final @NonNull T putRequestTypeParameter(@NonNull String key, @NonNull String value) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(value, "value");
        // Lazily created; null means no parameter was ever put, which hasRequestTypeParameter
        // treats as absent.
        if (state.requestTypeParameters == null) {
            state.requestTypeParameters = new Bundle();
        }
        state.requestTypeParameters.putString(key, value);
        return self();
    }

    /**
     * Validates subclass-specific request requirements before building.
     */
    public void validate() {}

    /**
     * Returns the concrete builder instance for fluent chaining.
     *
     * @return This builder.
     */
    public abstract T self();

    /**
     * Adds a string request option.
     *
     * <p>Duplicate keys replace the previous value.</p>
     *
     * @param key   Request option key.
     * @param value String option value.
     */
    public final void putStringOption(@NonNull String key, @NonNull String value) {
        state.options.putString(key, value);
    }

    /**
     * Adds an integer request option.
     *
     * <p>Duplicate keys replace the previous value.</p>
     *
     * @param key   Request option key.
     * @param value Integer option value.
     */
    public final void putIntOption(@NonNull String key, int value) {
        state.options.putInt(key, value);
    }

    /**
     * Returns whether the request already contains {@code key} in the options bundle.
     */
    public final boolean hasOption(@NonNull String key) {
        return state.options.containsKey(key);
    }

    /**
     * Returns whether the request already has {@code key} in the request-type parameter bundle.
     */
    public final boolean hasRequestTypeParameter(@NonNull String key) {
        Bundle requestTypeParameters = state.requestTypeParameters;
        return requestTypeParameters != null && requestTypeParameters.containsKey(key);
    }

    /**
     * Returns whether {@code key} is present as a non-blank string request option.
     */
    public final boolean hasNonBlankStringOption(@NonNull String key) {
        // A missing key, or a value stored as a non-string, reads as null here; a value of only
        // whitespace also counts as blank.
        String value = state.options.getString(key);
        return value != null && !value.trim().isEmpty();
    }

    /**
     * Requires {@code key} to exist in the options bundle.
     *
     * @throws IllegalStateException if the option is missing
     */
    public final void requireOption(@NonNull String key, @NonNull String message) {
        // containsKey accepts a value of any type, including an empty string, so this is weaker
        // than hasNonBlankStringOption.
        if (!state.options.containsKey(key)) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Requires {@code key} to exist in the request-type parameter bundle.
     *
     * @throws IllegalStateException if the parameter is missing
     */
    public final void requireRequestTypeParameter(@NonNull String key, @NonNull String message) {
        if (!hasRequestTypeParameter(key)) {
            throw new IllegalStateException(message);
        }
    }
}
