/*
 * Describes a tool offered to the model, where a function is the only concrete kind. The base
 * class gives the constant type and the isFunction/asFunction checks, and Function wraps a
 * FunctionDefinition plus optional extra fields. Function is built through its builder, whose
 * build() hands itself to a private constructor that passes the definition through
 * SpacValues.required.
 */
package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Optional;

public abstract class ChatCompletionTool {

  public static final @NonNull String TYPE_FUNCTION = "function";

  @NonNull
  public static ChatCompletionTool ofFunction(@NonNull FunctionDefinition function) {
    return Function.builder().function(function).build();
  }

  /**
   * Final and constant, so every tool reports "function" whatever its subclass.
   */
  @NonNull
  public final String type() {
    return TYPE_FUNCTION;
  }

  public final boolean isFunction() {
    return this instanceof Function;
  }

  /**
   * Check isFunction() first; on any other subclass the cast throws ClassCastException.
   */
  @NonNull
  public final Function asFunction() {
    return (Function) this;
  }

  public static final class Function extends ChatCompletionTool {

    private final FunctionDefinition function;
    private final Map<String, Object> extraFields;

    private Function(final Function.Builder builder) {
      this.function = SpacValues.required(builder.function, "function");
      this.extraFields = SpacValues.map(builder.extraFields);
    }

    @NonNull
    public FunctionDefinition function() {
      return this.function;
    }

    @NonNull
    public Optional<Map<String, Object>> extraFields() {
      // An empty map is reported as Optional.empty, so extra fields appear only when at least one
      // entry exists.
      if (this.extraFields.isEmpty()) {
        return Optional.empty();
      }
      return Optional.of(this.extraFields);
    }

    public static final class Builder {
      private FunctionDefinition function;
      private Map<String, ?> extraFields;

      @NonNull
      public Builder function(@NonNull FunctionDefinition function) {
        this.function = function;
        return this;
      }

      /**
       * Sets extra properties of the tool.
       */
      @NonNull
      public Builder extraFields(Map<String, ?> extraFields) {
        this.extraFields = extraFields;
        return this;
      }

      @NonNull
      public Function build() {
        return new Function(this);
      }
    }

    @NonNull
    public static Function.Builder builder() {
      return new Function.Builder();
    }
  }
}
