/*
 * Structured audio input that pairs a data string with a required Format and reports the fixed
 * type "input_audio". Each level is built through its builder, and the constructors run data,
 * format and the outer inputAudio through SpacValues.required. Format is an open set of string
 * values with two predefined constants. ChatCompletionContentPart.ofInputAudio flattens an
 * instance into a data string and a format string.
 */
package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.annotation.NonNull;

public final class ChatCompletionContentPartInputAudio {
    private final InputAudio inputAudio;

    private ChatCompletionContentPartInputAudio(Builder builder) {
        this.inputAudio = SpacValues.required(builder.inputAudio, "inputAudio");
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public InputAudio inputAudio() {
        return inputAudio;
    }

    @NonNull
    public String type() {
        // Constant discriminator, the same for every instance, independent of the payload.
        return "input_audio";
    }

    public static final class Builder {
        private InputAudio inputAudio;

        @NonNull
        public Builder inputAudio(@NonNull InputAudio inputAudio) {
            this.inputAudio = inputAudio;
            return this;
        }

        @NonNull
        public ChatCompletionContentPartInputAudio build() {
            return new ChatCompletionContentPartInputAudio(this);
        }
    }

    public static final class InputAudio {
        private final String data;
        private final Format format;

        private InputAudio(Builder builder) {
            this.data = SpacValues.required(builder.data, "data");
            this.format = SpacValues.required(builder.format, "format");
        }

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        @NonNull
        public String data() {
            return data;
        }

        @NonNull
        public Format format() {
            return format;
        }

        public static final class Builder {
            private String data;
            private Format format;

            @NonNull
            public Builder data(@NonNull String data) {
                this.data = data;
                return this;
            }

            @NonNull
            public Builder format(@NonNull Format format) {
                this.format = format;
                return this;
            }

            @NonNull
            public InputAudio build() {
                return new InputAudio(this);
            }
        }
    }

    /**
     * Not an enum: of() accepts any string, so formats other than the two constants can be
     * expressed.
     */
    public static final class Format {
        @NonNull public static final Format WAV = new Format("wav");
        @NonNull public static final Format MP3 = new Format("mp3");

        private final String value;

        private Format(String value) {
            this.value = SpacValues.required(value, "value");
        }

        @NonNull
        public static Format of(@NonNull String value) {
            // Creates a new instance on every call, so Format.of("wav") == Format.WAV is false,
            // though equals between them is true.
            return new Format(value);
        }

        @NonNull
        public String asString() {
            return value;
        }

        @Override
        public boolean equals(Object other) {
            // Equality is by exact string value, so Format.of("wav") equals WAV but
            // Format.of("WAV") does not; a null argument fails instanceof and yields false.
            return other instanceof Format && value.equals(((Format) other).value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            return value;
        }
    }
}
