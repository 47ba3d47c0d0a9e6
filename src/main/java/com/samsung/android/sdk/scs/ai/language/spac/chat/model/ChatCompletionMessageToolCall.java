/*
 * Models a tool call that an assistant message requests, where a function call is the only
 * concrete kind. The abstract base supplies id(), the constant type and the isFunction/asFunction
 * pair for reaching the subclass. Function pairs an id with a FunctionCall that holds the function
 * name and its arguments string. Both are made by builders whose build() passes the builder to a
 * private constructor, where required fields are checked and extra fields stored.
 */
package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Optional;

public abstract class ChatCompletionMessageToolCall {

  public static final @NonNull String TYPE_FUNCTION = "function";

  @NonNull
  public abstract String id();

  /**
   * Runs the Function builder with just an id and a call, leaving extra fields unset.
   */
  @NonNull
  public static ChatCompletionMessageToolCall ofFunction(
      @NonNull String id, @NonNull FunctionCall function) {
    return Function.builder().id(id).function(function).build();
  }

  /**
   * Returns "function" for every instance whatever its subclass, since the method is final and
   * constant.
   */
  @NonNull
  public final String type() {
    return TYPE_FUNCTION;
  }

  public final boolean isFunction() {
    return this instanceof Function;
  }

  /**
   * Call only after isFunction() returns true; on any other subclass the cast throws
   * ClassCastException.
   */
  @NonNull
  public final Function asFunction() {
    return (Function) this;
  }

  public static final class FunctionCall {
    private final String name;
    /**
     * Kept as one string and never parsed here, so decoding the arguments is left to the caller.
     */
    private final String arguments;
    private final Map<String, Object> extraFields;

    private FunctionCall(final FunctionCall.Builder builder) {
      this.name = SpacValues.required(builder.name, "name");
      // Name and arguments are both passed through SpacValues.required with their field names as
      // labels, while extra fields stay optional.
      this.arguments =
          SpacValues.required(
              builder.arguments,
              "arguments");
      this.extraFields = SpacValues.map(builder.extraFields);
    }

    @NonNull
    public String name() {
      return this.name;
    }

    @NonNull
    public String arguments() {
      return this.arguments;
    }

    @NonNull
    public Optional<Map<String, Object>> extraFields() {
      if (this.extraFields.isEmpty()) {
        return Optional.empty();
      }
      return Optional.of(this.extraFields);
    }

    public static final class Builder {
      private String name;
      private String arguments;
      private Map<String, ?> extraFields;

      @NonNull
      public Builder name(@NonNull String name) {
        this.name = name;
        return this;
      }

      @NonNull
      public Builder arguments(@NonNull String arguments) {
        this.arguments = arguments;
        return this;
      }

      @NonNull
      public Builder extraFields(Map<String, ?> extraFields) {
        this.extraFields = extraFields;
        return this;
      }

      @NonNull
      public FunctionCall build() {
        return new FunctionCall(this);
      }
    }

    @NonNull
    public static FunctionCall.Builder builder() {
      return new FunctionCall.Builder();
    }
  }

  public static final class Function extends ChatCompletionMessageToolCall {
    private final String id;
    private final FunctionCall function;
    private final Map<String, Object> extraFields;

    private Function(final Function.Builder builder) {
      // The id and the function are checked through SpacValues.required in that order, before the
      // extra fields are stored.
      this.id = SpacValues.required(builder.id, "id");
      this.function = SpacValues.required(builder.function, "function");
      this.extraFields = SpacValues.map(builder.extraFields);
    }

    @Override
    public @NonNull String id() {
      return this.id;
    }

    @NonNull
    public FunctionCall function() {
      return this.function;
    }

    @NonNull
    public Optional<Map<String, Object>> extraFields() {
      if (this.extraFields.isEmpty()) {
        return Optional.empty();
      }
      return Optional.of(this.extraFields);
    }

    public static final class Builder {

      private String id;
      private ChatCompletionMessageToolCall.FunctionCall function;
      private Map<String, ?> extraFields;

      @NonNull
      public Builder id(@NonNull String id) {
        this.id = id;
        return this;
      }

      @NonNull
      public Builder function(@NonNull FunctionCall function) {
        this.function = function;
        return this;
      }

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
