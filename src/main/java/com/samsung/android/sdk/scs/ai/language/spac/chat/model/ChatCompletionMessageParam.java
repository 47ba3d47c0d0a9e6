/*
 * Models the messages of a chat completion request as immutable objects, each made through its own
 * builder. The abstract base exposes only role(). Named holds the content, name and extra-field
 * storage shared by System, Developer, User and Assistant. Tool keeps its own fields because it
 * carries a tool call id instead of a name. Each build() hands the builder to a private
 * constructor, which reads the builder's fields and runs the checks, so values are checked only
 * when build() is called. Content is either plain Text or a list of Parts, and every string
 * overload of a content setter wraps its argument through Content.ofText.
 */
package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public abstract class ChatCompletionMessageParam {

  /**
   * Each concrete subclass returns a fixed constant here, so the role is decided by the class
   * chosen and cannot be set through a builder.
   */
  @NonNull
  public abstract ChatCompletionRole role();

  /**
   * Base for the four roles that carry an optional sender name; subclasses pass their builder's
   * fields up through its single constructor.
   */
  public abstract static class Named extends ChatCompletionMessageParam {

    /**
     * Not checked here: System, Developer and User pass it through SpacValues.required first,
     * while Assistant may pass null when it has tool calls instead.
     */
    final Content content;
    final String name;
    final Map<String, Object> extraFields;

    public Named(Content content, String name, Map<String, ?> extraFields) {
      this.content = content;
      this.name = name;
      // The raw map from the builder is passed through SpacValues.map before storing, and
      // extraFields() treats an empty result the same as none.
      this.extraFields = SpacValues.map(extraFields);
    }

    public Content content() {
      return this.content;
    }

    @NonNull
    public Optional<Map<String, Object>> extraFields() {
      // An empty map yields Optional.empty rather than an Optional holding an empty map, so
      // callers see extra fields only when at least one entry exists.
      if (this.extraFields.isEmpty()) {
        return Optional.empty();
      }
      return Optional.of(this.extraFields);
    }

    @NonNull
    public Optional<String> name() {
      // A name never set on the builder stays null and comes back as Optional.empty.
      return Optional.ofNullable(this.name);
    }
  }

  /** System message. */
  public static final class System extends Named {

    /**
     * Content goes through SpacValues.required with the label "content" before the superclass
     * stores it, while name and extra fields are passed on as given.
     */
    private System(final System.Builder builder) {
      super(
          SpacValues.required(builder.content, "content"),
          builder.name,
          builder.extra);
    }

    @Override
    public @NonNull ChatCompletionRole role() {
      return ChatCompletionRole.SYSTEM;
    }

    @Override
    public @NonNull Content content() {
      return super.content();
    }

    public static final class Builder {

      private Content content;
      private String name;
      private Map<String, ?> extra;

      /**
       * Wraps the string in a Text content; a later call to either overload replaces the earlier
       * value.
       */
      @NonNull
      public Builder content(@NonNull String text) {
        return content(Content.ofText(text));
      }

      @NonNull
      public Builder content(@NonNull Content content) {
        this.content = content;
        return this;
      }

      @NonNull
      public Builder name(@NonNull String name) {
        this.name = name;
        return this;
      }

      @NonNull
      public Builder extraFields(Map<String, ?> extra) {
        this.extra = extra;
        return this;
      }

      /**
       * Can be called more than once, and each call builds a new System from the builder's current
       * fields.
       */
      @NonNull
      public System build() {
        return new System(this);
      }
    }

    @NonNull
    public static System.Builder builder() {
      return new System.Builder();
    }
  }

  /**
   * Same checks as System: content through SpacValues.required, name and extra fields optional;
   * only role() differs, returning DEVELOPER.
   */
  public static final class Developer extends Named {

    private Developer(final Developer.Builder builder) {
      super(
          SpacValues.required(builder.content, "content"),
          builder.name,
          builder.extra);
    }

    @Override
    public @NonNull ChatCompletionRole role() {
      return ChatCompletionRole.DEVELOPER;
    }

    @Override
    public @NonNull Content content() {
      return super.content();
    }

    public static final class Builder {

      private Content content;
      private String name;
      private Map<String, ?> extra;

      @NonNull
      public Developer.Builder content(@NonNull String text) {
        return content(Content.ofText(text));
      }

      @NonNull
      public Developer.Builder content(@NonNull Content content) {
        this.content = content;
        return this;
      }

      @NonNull
      public Developer.Builder name(@NonNull String name) {
        this.name = name;
        return this;
      }

      @NonNull
      public Developer.Builder extraFields(Map<String, ?> extra) {
        this.extra = extra;
        return this;
      }

      @NonNull
      public Developer build() {
        return new Developer(this);
      }
    }

    @NonNull
    public static Developer.Builder builder() {
      return new Developer.Builder();
    }
  }

  /** User message */
  public static final class User extends Named {
    private User(final User.Builder builder) {
      super(
          SpacValues.required(builder.content, "content"),
          builder.name,
          builder.extra);
    }

    @Override
    public @NonNull ChatCompletionRole role() {
      return ChatCompletionRole.USER;
    }

    @Override
    public @NonNull Content content() {
      return super.content();
    }

    public static final class Builder {

      private Content content;
      private String name;
      private Map<String, ?> extra;

      @NonNull
      public Builder content(@NonNull String text) {
        return content(Content.ofText(text));
      }

      @NonNull
      public Builder content(@NonNull Content content) {
        this.content = content;
        return this;
      }

      @NonNull
      public Builder name(@NonNull String name) {
        this.name = name;
        return this;
      }

      @NonNull
      public Builder extraFields(Map<String, ?> extra) {
        this.extra = extra;
        return this;
      }

      @NonNull
      public User build() {
        return new User(this);
      }
    }

    @NonNull
    public static Builder builder() {
      return new Builder();
    }
  }

  /**
   * The one Named role whose content may be null: a message is accepted with content, with tool
   * calls, or with both, so a reply that only requests tool calls can be built.
   */
  public static final class Assistant extends Named {
    private final List<ChatCompletionMessageToolCall> toolCalls;

    private Assistant(final Assistant.Builder builder) {
      // Content is passed to the superclass without SpacValues.required, unlike the other Named
      // roles.
      super(builder.content, builder.name, builder.extra);

      this.toolCalls = SpacValues.list(builder.calls);

      // Requires at least one of the two; for example a builder given only addToolCall(call)
      // builds, while one given only name("bot") makes build() throw IllegalStateException.
      if (this.content == null && this.toolCalls.isEmpty()) {
        throw new IllegalStateException("content or toolCalls is required");
      }
    }

    @Override
    public @NonNull ChatCompletionRole role() {
      return ChatCompletionRole.ASSISTANT;
    }

    @Override
    public Content content() {
      return super.content();
    }

    @NonNull
    public Optional<List<ChatCompletionMessageToolCall>> toolCalls() {
      // Same absent-when-empty rule as extraFields(), so a message with content and no tool calls
      // reports Optional.empty.
      if (this.toolCalls.isEmpty()) {
        return Optional.empty();
      }
      return Optional.of(this.toolCalls);
    }

    public static final class Builder {

      /**
       * Starts as an empty list so addToolCall and toolCalls can append or replace without a null
       * check.
       */
      private final List<ChatCompletionMessageToolCall> calls = new ArrayList<>(0);
      private Content content;
      private String name;
      private Map<String, ?> extra;

      @NonNull
      public Builder content(@NonNull String text) {
        return content(Content.ofText(text));
      }

      /**
       * Unlike the other roles this overload takes null, which clears earlier content so the
       * message can rely on tool calls alone.
       */
      @NonNull
      public Builder content(Content content) {
        this.content = content;
        return this;
      }

      @NonNull
      public Builder name(@NonNull String name) {
        this.name = name;
        return this;
      }

      @NonNull
      public Builder addToolCall(@NonNull ChatCompletionMessageToolCall call) {
        this.calls.add(call);
        return this;
      }

      @NonNull
      public Builder toolCalls(@NonNull List<? extends ChatCompletionMessageToolCall> calls) {
        // Replaces rather than appends: calls added with addToolCall before this are dropped,
        // calls added after it join the new list, and a null argument leaves the list empty.
        this.calls.clear();
        if (null != calls) {
          this.calls.addAll(calls);
        }
        return this;
      }

      @NonNull
      public Builder extraFields(Map<String, ?> extra) {
        this.extra = extra;
        return this;
      }

      @NonNull
      public Assistant build() {
        return new Assistant(this);
      }
    }

    @NonNull
    public static Assistant.Builder builder() {
      return new Assistant.Builder();
    }
  }

  /**
   * Answer to a tool call, sent under the TOOL role; it extends the base directly because it
   * carries a tool call id in place of a name.
   */
  public static final class Tool extends ChatCompletionMessageParam {
    private final Content content;
    private final String toolCallId;
    private final Map<String, Object> extraFields;

    private Tool(final Tool.Builder builder) {
      // Content and the id of the tool call being answered both go through SpacValues.required, so
      // build() checks them together.
      this.content = SpacValues.required(builder.content, "content");
      this.toolCallId = SpacValues.required(builder.id, "toolCallId");
      this.extraFields = SpacValues.map(builder.extra);
    }

    @Override
    public @NonNull ChatCompletionRole role() {
      return ChatCompletionRole.TOOL;
    }

    @NonNull
    public Content content() {
      return this.content;
    }

    @NonNull
    public Optional<Map<String, Object>> extraFields() {
      if (this.extraFields.isEmpty()) {
        return Optional.empty();
      }
      return Optional.of(this.extraFields);
    }

    @NonNull
    public String toolCallId() {
      return this.toolCallId;
    }

    public static final class Builder {
      private Content content;
      private String id;
      private Map<String, ?> extra;

      @NonNull
      public Builder content(@NonNull String text) {
        return content(Content.ofText(text));
      }

      @NonNull
      public Builder content(@NonNull Content content) {
        this.content = content;
        return this;
      }

      /**
       * Serializes any object with a new Gson into a JSON string and stores it as Text content;
       * for example a map holding temp=21 becomes the text {"temp":21}.
       */
      @NonNull
      public Builder contentAsJson(@NonNull Object tree) {
        return content(new Gson().toJson(tree));
      }

      @NonNull
      public Builder toolCallId(@NonNull String id) {
        this.id = id;
        return this;
      }

      @NonNull
      public Builder extraFields(Map<String, ?> extra) {
        this.extra = extra;
        return this;
      }

      @NonNull
      public Tool build() {
        return new Tool(this);
      }
    }

    @NonNull
    public static Tool.Builder builder() {
      return new Tool.Builder();
    }
  }

  /**
   * Two forms of message content, a single string or an ordered list of parts; the static
   * factories are shorthands for the matching builders.
   */
  public abstract static class Content {

    @NonNull
    public static Text ofText(@NonNull String value) {
      return Text.builder().text(value).build();
    }

    @NonNull
    public static Parts ofParts(@NonNull List<? extends ChatCompletionContentPart> parts) {
      return Parts.builder().parts(parts).build();
    }

    public static final class Text extends Content {
      private final String text;

      private Text(final Text.Builder builder) {
        this.text = SpacValues.required(builder.text, "text");
      }

      @NonNull
      public String text() {
        return this.text;
      }

      public static final class Builder {
        private String text;

        @NonNull
        public Builder text(@NonNull String text) {
          this.text = text;
          return this;
        }

        @NonNull
        public Text build() {
          return new Text(this);
        }
      }

      @NonNull
      public static Text.Builder builder() {
        return new Text.Builder();
      }
    }

    public static final class Parts extends Content {
      private final List<ChatCompletionContentPart> parts;

      private Parts(final Parts.Builder builder) {
        // Unlike Text, nothing here requires any part to be present before build() succeeds.
        this.parts = SpacValues.list(builder.parts);
      }

      @NonNull
      public List<ChatCompletionContentPart> parts() {
        return this.parts;
      }

      public static final class Builder {
        private final List<ChatCompletionContentPart> parts = new ArrayList<>(0);

        @NonNull
        public Builder parts(@NonNull List<? extends ChatCompletionContentPart> parts) {
          // Replaces any parts added earlier, which lets ofParts set the whole list in one call; a
          // null argument leaves the list empty.
          this.parts.clear();
          if (null != parts) {
            this.parts.addAll(parts);
          }
          return this;
        }

        @NonNull
        public Builder addPart(@NonNull ChatCompletionContentPart part) {
          this.parts.add(part);
          return this;
        }

        @NonNull
        public Parts build() {
          return new Parts(this);
        }
      }

      @NonNull
      public static Parts.Builder builder() {
        return new Parts.Builder();
      }
    }
  }
}
