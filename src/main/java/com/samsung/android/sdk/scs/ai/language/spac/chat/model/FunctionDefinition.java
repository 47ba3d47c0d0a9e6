package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Optional;

/**
 * Describes a function that can be called by the model.
 */
public final class FunctionDefinition {

    private final String name;

    @Nullable
    private final String description;

    private final Map<String, Object> parameters;

    @Nullable
    private final Boolean strict;

    private final Map<String, Object> extraFields;

    /**
     * All validation happens here, at build(). A missing name throws IllegalStateException, but an
     * empty name passes, because required checks only for null.
     */
    private FunctionDefinition(Builder builder) {
        this.name = SpacValues.required(builder.name, "name");
        this.description = builder.description;
        // Both maps are copied into unmodifiable maps that keep insertion order. Later changes to
        // the caller's map or further builder calls do not affect this instance, and null becomes
        // an empty map.
        this.parameters = SpacValues.map(builder.parameters);
        // strict stays a nullable Boolean so that "not set" is distinct from false.
        this.strict = builder.strict;
        this.extraFields = SpacValues.map(builder.extraFields);
    }

    /**
     * Creates a builder for function definitions.
     *
     * @return The created builder.
     */
    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the function description if present.
     */
    @NonNull
    public Optional<String> description() {
        return Optional.ofNullable(this.description);
    }

    /**
     * Returns the extra fields if any are set.
     */
    @NonNull
    public Optional<Map<String, Object>> extraFields() {
        // An unset map and an explicitly empty one both come back as Optional.empty(), so callers
        // cannot tell them apart.
        if (extraFields.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(extraFields);
    }

    /**
     * Returns the function name.
     */
    @NonNull
    public String name() {
        return this.name;
    }

    /**
     * Returns the function parameter schema if present.
     */
    @NonNull
    public Optional<Map<String, Object>> parameters() {
        if (parameters.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(parameters);
    }

    /**
     * Returns the strict mode flag if present.
     */
    @NonNull
    public Optional<Boolean> strict() {
        return Optional.ofNullable(this.strict);
    }

    /**
     * Builds {@link FunctionDefinition} instances.
     */
    public static final class Builder {
        private String name;
        private String description;
        private Map<String, ?> parameters;
        private Boolean strict;
        private Map<String, ?> extraFields;

        /**
         * Builds the function definition.
         */
        @NonNull
        public FunctionDefinition build() {
            // The builder keeps its state after build(), so it can be reused; each call produces a
            // separate instance with its own map copies.
            return new FunctionDefinition(this);
        }

        /**
         * Sets the function description.
         *
         * @param description The description to use.
         */
        @NonNull
        public Builder description(String description) {
            this.description = description;
            return this;
        }

        /**
         * Sets extra fields to keep with the definition.
         *
         * @param extraFields The extra fields to keep.
         */
        @NonNull
        public Builder extraFields(Map<String, ?> extraFields) {
            this.extraFields = extraFields;
            return this;
        }

        /**
         * Sets the function name.
         *
         * @param name The function name.
         */
        @NonNull
        public Builder name(@NonNull String name) {
            this.name = name;
            return this;
        }

        /**
         * Sets the function parameter schema.
         *
         * @param parameters The parameter schema to use.
         */
        @NonNull
        public Builder parameters(Map<String, ?> parameters) {
            this.parameters = parameters;
            return this;
        }

        /**
         * Sets the strict mode flag.
         *
         * @param strict The strict mode flag.
         */
        @NonNull
        public Builder strict(Boolean strict) {
            this.strict = strict;
            return this;
        }
    }
}
