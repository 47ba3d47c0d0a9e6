package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.motionphoto.IllegalStateSupplier;

import java.util.Optional;

/**
 * Holds exactly one of four tool-choice forms. The constructor is private, so every instance comes
 * from an of* factory, and each factory sets one field and leaves the other three null. Given a
 * non-null argument, exactly one is* check returns true and only the matching as* accessor returns
 * a value.
 */
public final class ChatCompletionToolChoiceOption {
    @Nullable
    private final Auto auto;

    @Nullable
    private final ChatCompletionAllowedToolChoice allowed;

    @Nullable
    private final ChatCompletionNamedToolChoice named;

    @Nullable
    private final ChatCompletionNamedToolChoiceCustom custom;

    private ChatCompletionToolChoiceOption(
            @Nullable Auto auto,
            @Nullable ChatCompletionAllowedToolChoice allowed,
            @Nullable ChatCompletionNamedToolChoice named,
            @Nullable ChatCompletionNamedToolChoiceCustom custom
    ) {
        this.auto = auto;
        this.allowed = allowed;
        this.named = named;
        this.custom = custom;
    }

    /**
     * Creates a choice option from an AUTO mode.
     *
     * @param auto The AUTO mode to wrap.
     * @return The created choice option.
     */
    @NonNull
    public static ChatCompletionToolChoiceOption ofAuto(@NonNull Auto auto) {
        // A null auto here would leave all four fields null, so every is* check would return false
        // and every as* accessor would throw.
        return new ChatCompletionToolChoiceOption(auto, null, null, null);
    }

    /**
     * Creates a choice option using the default AUTO mode.
     */
    @NonNull
    public static ChatCompletionToolChoiceOption ofAuto() {
        // Reuses the shared Auto.AUTO constant rather than creating a new wrapper.
        return ofAuto(Auto.AUTO);
    }

    /**
     * Creates a choice option from an allowed tool choice.
     *
     * @param allowedToolChoice The allowed tool choice to wrap.
     * @return The created choice option.
     */
    @NonNull
    public static ChatCompletionToolChoiceOption ofAllowedToolChoice(@NonNull ChatCompletionAllowedToolChoice allowedToolChoice) {
        return new ChatCompletionToolChoiceOption(null, allowedToolChoice, null, null);
    }

    /**
     * Creates a choice option from a named tool choice.
     *
     * @param namedToolChoice The named tool choice to wrap.
     * @return The created choice option.
     */
    @NonNull
    public static ChatCompletionToolChoiceOption ofNamedToolChoice(@NonNull ChatCompletionNamedToolChoice namedToolChoice) {
        return new ChatCompletionToolChoiceOption(null, null, namedToolChoice, null);
    }

    /**
     * Creates a choice option from a named custom tool choice.
     *
     * @param namedToolChoiceCustom The named custom tool choice to wrap.
     * @return The created choice option.
     */
    @NonNull
    public static ChatCompletionToolChoiceOption ofNamedToolChoiceCustom(@NonNull ChatCompletionNamedToolChoiceCustom namedToolChoiceCustom) {
        return new ChatCompletionToolChoiceOption(null, null, null, namedToolChoiceCustom);
    }

    /**
     * Creates a named tool choice for the specified function name.
     *
     * @param name The function name to include.
     * @return The created named tool choice option.
     */
    @NonNull
    public static ChatCompletionToolChoiceOption ofFunction(@NonNull String name) {
        // Shorthand for forcing one function by name. The result reports isNamedToolChoice, not
        // isNamedToolChoiceCustom.
        return ofNamedToolChoice(ChatCompletionNamedToolChoice.builder()
                .function(ChatCompletionNamedToolChoice.Function.builder().name(name).build())
                .build());
    }

    /**
     * Returns the allowed tool choice if this option contains one.
     */
    @NonNull
    public Optional<ChatCompletionAllowedToolChoice> allowedToolChoice() {
        return Optional.ofNullable(this.allowed);
    }

    /**
     * Returns the allowed tool choice or throws if it is missing.
     */
    @NonNull
    public ChatCompletionAllowedToolChoice asAllowedToolChoice() {
        // Check isAllowedToolChoice first. When the field is null, the exception comes from
        // IllegalStateSupplier, and the other as* accessors follow the same pattern.
        return allowedToolChoice().orElseThrow(new IllegalStateSupplier());
    }

    /**
     * Returns the AUTO mode or throws if it is missing.
     */
    @NonNull
    public Auto asAuto() {
        return auto().orElseThrow(new IllegalStateSupplier());
    }

    /**
     * Returns the named tool choice or throws if it is missing.
     */
    @NonNull
    public ChatCompletionNamedToolChoice asNamedToolChoice() {
        return namedToolChoice().orElseThrow(new IllegalStateSupplier());
    }

    /**
     * Returns the named custom tool choice or throws if it is missing.
     */
    @NonNull
    public ChatCompletionNamedToolChoiceCustom asNamedToolChoiceCustom() {
        return namedToolChoiceCustom().orElseThrow(new IllegalStateSupplier());
    }

    /**
     * Returns the AUTO mode if this option contains one.
     */
    @NonNull
    public Optional<Auto> auto() {
        return Optional.ofNullable(this.auto);
    }

    /**
     * Checks whether this option contains an allowed tool choice.
     *
     * @return {@code true} when an allowed tool choice is present.
     */
    public boolean isAllowedToolChoice() {
        // The is* checks read the fields directly and always agree with the matching Optional
        // accessors.
        return this.allowed != null;
    }

    /**
     * Checks whether this option contains an AUTO mode.
     *
     * @return {@code true} when an AUTO mode is present.
     */
    public boolean isAuto() {
        return this.auto != null;
    }

    /**
     * Checks whether this option contains a named tool choice.
     *
     * @return {@code true} when a named tool choice is present.
     */
    public boolean isNamedToolChoice() {
        return this.named != null;
    }

    /**
     * Checks whether this option contains a named custom tool choice.
     *
     * @return {@code true} when a named custom tool choice is present.
     */
    public boolean isNamedToolChoiceCustom() {
        return this.custom != null;
    }

    /**
     * Returns the named tool choice if this option contains one.
     */
    @NonNull
    public Optional<ChatCompletionNamedToolChoice> namedToolChoice() {
        return Optional.ofNullable(this.named);
    }

    /**
     * Returns the named custom tool choice if this option contains one.
     */
    @NonNull
    public Optional<ChatCompletionNamedToolChoiceCustom> namedToolChoiceCustom() {
        return Optional.ofNullable(this.custom);
    }

    /**
     * Defines the AUTO tool choice modes.
     */
    public static final class Auto {

        /**
         * These are shared instances for the three modes. Auto has a public constructor and
         * defines no equals, so new Auto(Mode.AUTO) is a different object from AUTO. Compare
         * mode() values, not references.
         */
        @NonNull
        public static final Auto NONE = new Auto(Mode.NONE);

        @NonNull
        public static final Auto AUTO = new Auto(Mode.AUTO);

        @NonNull
        public static final Auto REQUIRED = new Auto(Mode.REQUIRED);

        /**
         * Allowed auto-choice modes.
         */
        public enum Mode {
            NONE,

            AUTO,

            REQUIRED
        }

        private final Mode mode;

        /**
         * Creates an AUTO mode wrapper.
         *
         * @param mode The selected mode.
         */
        public Auto(@NonNull Mode mode) {
            // Nothing here checks mode for null; whatever is passed is what mode() returns.
            this.mode = mode;
        }

        /**
         * Returns the selected AUTO mode.
         */
        @NonNull
        public Mode mode() {
            return this.mode;
        }
    }
}
