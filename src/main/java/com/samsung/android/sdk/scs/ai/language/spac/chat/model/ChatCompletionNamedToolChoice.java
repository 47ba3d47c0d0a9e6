/*
 * Names one function as the chosen tool: the outer object holds exactly one Function, and the
 * Function holds only a name. Both levels are immutable, built by builders whose build() calls a
 * private constructor that passes the single field through SpacValues.required, and both offer
 * toBuilder() for copying with changes.
 */
package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.annotation.NonNull;

public final class ChatCompletionNamedToolChoice {

  private final Function function;

  private ChatCompletionNamedToolChoice(final ChatCompletionNamedToolChoice.Builder builder) {
    this.function = SpacValues.required(builder.function, "function");
  }

  @NonNull
  public Function function() {
    return this.function;
  }

  public static final class Function {
    private final String name;

    private Function(final ChatCompletionNamedToolChoice.Function.Builder builder) {
      this.name = SpacValues.required(builder.name, "name");
    }

    @NonNull
    public String name() {
      return this.name;
    }

    /**
     * Returns a new builder preloaded with this name, so a changed copy leaves this instance as it
     * is; for example toBuilder().name("b").build() gives a new Function named b.
     */
    @NonNull
    public ChatCompletionNamedToolChoice.Function.Builder toBuilder() {
      return builder().name(name);
    }

    public static final class Builder {

      private String name;

      @NonNull
      public ChatCompletionNamedToolChoice.Function.Builder name(@NonNull String name) {
        this.name = name;
        return this;
      }

      @NonNull
      public ChatCompletionNamedToolChoice.Function build() {
        return new ChatCompletionNamedToolChoice.Function(this);
      }
    }

    @NonNull
    public static ChatCompletionNamedToolChoice.Function.Builder builder() {
      return new ChatCompletionNamedToolChoice.Function.Builder();
    }
  }

  public static final class Builder {

    private ChatCompletionNamedToolChoice.Function function;

    @NonNull
    public ChatCompletionNamedToolChoice.Builder function(
        @NonNull ChatCompletionNamedToolChoice.Function function) {
      this.function = function;
      return this;
    }

    @NonNull
    public ChatCompletionNamedToolChoice build() {
      return new ChatCompletionNamedToolChoice(this);
    }
  }

  @NonNull
  public static ChatCompletionNamedToolChoice.Builder builder() {
    return new ChatCompletionNamedToolChoice.Builder();
  }

  /**
   * Prefills a new builder with the same Function object, which is shared rather than rebuilt
   * since Function has no setters.
   */
  @NonNull
  public ChatCompletionNamedToolChoice.Builder toBuilder() {
    return builder().function(function);
  }
}
