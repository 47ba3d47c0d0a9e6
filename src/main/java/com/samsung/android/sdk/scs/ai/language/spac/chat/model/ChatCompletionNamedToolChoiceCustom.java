/*
 * Names one custom tool as the chosen tool, with the same two-level shape as the function variant:
 * the outer object holds one Custom and the Custom holds only a name. Each level is immutable,
 * built by a builder whose build() calls a private constructor that checks its single field
 * through SpacValues.required, and each offers toBuilder() for copying with changes.
 */
package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.annotation.NonNull;

public final class ChatCompletionNamedToolChoiceCustom {

  private final Custom custom;

  private ChatCompletionNamedToolChoiceCustom(
      final ChatCompletionNamedToolChoiceCustom.Builder builder) {
    this.custom = SpacValues.required(builder.custom, "custom");
  }

  @NonNull
  public Custom custom() {
    return this.custom;
  }

  public static final class Custom {
    private final String name;

    private Custom(final ChatCompletionNamedToolChoiceCustom.Custom.Builder builder) {
      this.name = SpacValues.required(builder.name, "name");
    }

    @NonNull
    public String name() {
      return this.name;
    }

    /**
     * Starts a new builder from this name and leaves this instance untouched; calling name again
     * on it before build() yields a Custom with the new name.
     */
    @NonNull
    public ChatCompletionNamedToolChoiceCustom.Custom.Builder toBuilder() {
      return builder().name(name);
    }

    public static final class Builder {

      private String name;

      @NonNull
      public ChatCompletionNamedToolChoiceCustom.Custom.Builder name(@NonNull String name) {
        this.name = name;
        return this;
      }

      @NonNull
      public ChatCompletionNamedToolChoiceCustom.Custom build() {
        return new ChatCompletionNamedToolChoiceCustom.Custom(this);
      }
    }

    @NonNull
    public static ChatCompletionNamedToolChoiceCustom.Custom.Builder builder() {
      return new ChatCompletionNamedToolChoiceCustom.Custom.Builder();
    }
  }

  public static final class Builder {

    private ChatCompletionNamedToolChoiceCustom.Custom custom;

    @NonNull
    public ChatCompletionNamedToolChoiceCustom.Builder custom(
        @NonNull ChatCompletionNamedToolChoiceCustom.Custom custom) {
      this.custom = custom;
      return this;
    }

    @NonNull
    public ChatCompletionNamedToolChoiceCustom build() {
      return new ChatCompletionNamedToolChoiceCustom(this);
    }
  }

  @NonNull
  public static ChatCompletionNamedToolChoiceCustom.Builder builder() {
    return new ChatCompletionNamedToolChoiceCustom.Builder();
  }

  /**
   * The copy refers to the same Custom object, shared rather than rebuilt, since Custom has no
   * setter to change its name.
   */
  @NonNull
  public ChatCompletionNamedToolChoiceCustom.Builder toBuilder() {
    return builder().custom(custom);
  }
}
