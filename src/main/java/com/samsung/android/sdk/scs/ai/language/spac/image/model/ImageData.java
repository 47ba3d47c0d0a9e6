/*
 * Describes one input image for an edit request, supplied as Base64 text or as a file descriptor
 * and always paired with a MIME type. The Builder collects the values, and build() runs the
 * private constructor, which enforces both rules and throws IllegalStateException when either
 * fails.
 */
package com.samsung.android.sdk.scs.ai.language.spac.image.model;

import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.util.Optional;

public final class ImageData {

    private final String base64;
    private final ParcelFileDescriptor file;
    private final String mimeType;

    public ImageData(Builder builder, int i) {
        this(builder);
    }

    public static @NonNull Builder builder() {
        return new Builder();
    }

    public String bytesBase64Encoded() {
        return base64;
    }

    public @NonNull Optional<ParcelFileDescriptor> file() {
        return Optional.ofNullable(file);
    }

    public @NonNull String mimeType() {
        return mimeType;
    }

    private ImageData(Builder builder) {
        // At least one content source is required; both may be set, and then both are kept.
        if (Builder.getBase64(builder) == null && Builder.getFile(builder) == null) {
            throw new IllegalStateException("image data is required");
        }

        base64 = Builder.getBase64(builder);
        file = Builder.getFile(builder);
        // The MIME type is checked after the content check. A builder with neither content nor
        // type fails with "image data is required". One with Base64 text but no type fails with
        // "mimeType is required", because null or empty text is rejected.
        mimeType = SpacValues.requiredText(Builder.getMimeType(builder), "mimeType");
    }

    public static final class Builder {

        private String base64;
        private ParcelFileDescriptor file;
        private String mimeType;

        public static String getBase64(Builder builder) {
            return builder.base64;
        }

        public static ParcelFileDescriptor getFile(Builder builder) {
            return builder.file;
        }

        public static String getMimeType(Builder builder) {
            return builder.mimeType;
        }

        public @NonNull ImageData build() {
            return new ImageData(this);
        }

        public @NonNull Builder bytesBase64Encoded(@NonNull String base64) {
            this.base64 = base64;
            return this;
        }

        /**
         * Sets the descriptor and the type together; a later mimeType(...) call replaces the type.
         */
        public @NonNull Builder file(
                @NonNull ParcelFileDescriptor file,
                @NonNull String mimeType) {

            this.file = file;
            this.mimeType = mimeType;
            return this;
        }

        public @NonNull Builder mimeType(@NonNull String mimeType) {
            this.mimeType = mimeType;
            return this;
        }
    }
}
