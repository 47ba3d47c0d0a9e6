/*
 * Immutable holder for one result image, whose content may arrive as a URL, as Base64 text, as an
 * open file descriptor, or any mix of these, plus a revised prompt. Callers fill a Builder and
 * call build(), which copies the four builder fields into final fields without checking them.
 * Every accessor wraps its value in an Optional that is empty when the field was never set.
 */
package com.samsung.android.sdk.scs.ai.language.spac.image.model;

import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.util.Optional;

public final class Image {

    private final String url;
    private final String b64Json;
    private final ParcelFileDescriptor file;
    private final String revisedPrompt;

    public Image(Builder builder, int i) {
        this(builder);
    }

    public static @NonNull Builder builder() {
        return new Builder();
    }

    public @NonNull Optional<String> b64Json() {
        return Optional.ofNullable(b64Json);
    }

    public @NonNull Optional<ParcelFileDescriptor> file() {
        return Optional.ofNullable(file);
    }

    public @NonNull Optional<String> revisedPrompt() {
        return Optional.ofNullable(revisedPrompt);
    }

    public @NonNull Optional<String> url() {
        return Optional.ofNullable(url);
    }

    /**
     * Performs no validation, so an image built from an empty Builder is allowed and reports all
     * four accessors as empty.
     */
    private Image(Builder builder) {
        url = Builder.getUrl(builder);
        b64Json = Builder.getB64(builder);
        revisedPrompt = Builder.getPrompt(builder);
        file = Builder.getFile(builder);
    }

    /**
     * Mutable staging object: each setter overwrites the previous value and returns this for
     * chaining, and each build() reads the fields as they are at that moment.
     */
    public static final class Builder {

        private String url;
        private String b64;
        private ParcelFileDescriptor file;
        private String prompt;

        public static String getB64(Builder builder) {
            return builder.b64;
        }

        public static ParcelFileDescriptor getFile(Builder builder) {
            return builder.file;
        }

        public static String getPrompt(Builder builder) {
            return builder.prompt;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public @NonNull Builder b64Json(@NonNull String b64) {
            this.b64 = b64;
            return this;
        }

        public @NonNull Image build() {
            return new Image(this);
        }

        public @NonNull Builder file(@NonNull ParcelFileDescriptor file) {
            this.file = file;
            return this;
        }

        public @NonNull Builder revisedPrompt(@NonNull String prompt) {
            this.prompt = prompt;
            return this;
        }

        public @NonNull Builder url(@NonNull String url) {
            this.url = url;
            return this;
        }
    }
}
