/*
 * Immutable content parts for a chat completion message: text, inline image or video bytes, image
 * or video referenced by URL or file descriptor, and audio given as a string or a file descriptor.
 * The static factories on the abstract base build each variant, through its nested builder or, for
 * descriptor-backed variants, straight through the private constructor. The URL and audio builders
 * always pass a null descriptor, so descriptor-backed instances come only from ofImageFile,
 * ofVideoFile and ofInputAudioFile. Byte payloads are copied on the way in and on the way out, so
 * a caller's array never aliases stored state.
 */
package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

public abstract class ChatCompletionContentPart {
    @NonNull
    public static Text ofText(@NonNull String text) {
        return Text.builder()
                .text(text)
                .build();
    }

    @NonNull
    public static Image ofImage(@NonNull byte[] data, @NonNull String mimeType) {
        // A null detail leaves Image.detail() empty rather than holding a null.
        return ofImage(data, mimeType, null);
    }

    @NonNull
    public static Image ofImage(@NonNull byte[] data, @NonNull String mimeType, String detail) {
        return Image.builder()
                .data(data)
                .mimeType(mimeType)
                .detail(detail)
                .build();
    }

    @NonNull
    public static ImageUrl ofImageFile(@NonNull ParcelFileDescriptor file, @NonNull String mimeType, String detail) {
        return new ImageUrl(null, detail, file, mimeType);
    }

    @Deprecated
    @NonNull
    public static ImageUrl ofImageUrl(@NonNull String url) {
        return ofImageUrl(url, null);
    }

    @Deprecated
    @NonNull
    public static ImageUrl ofImageUrl(@NonNull String url, String detail) {
        return ImageUrl.builder()
                .url(url)
                .detail(detail)
                .build();
    }

    @NonNull
    public static Video ofVideo(@NonNull byte[] data, @NonNull String mimeType) {
        return Video.builder()
                .data(data)
                .mimeType(mimeType)
                .build();
    }

    @NonNull
    public static VideoUrl ofVideoFile(@NonNull ParcelFileDescriptor file, @NonNull String mimeType) {
        return new VideoUrl(null, null, file, mimeType);
    }

    @Deprecated
    @NonNull
    public static VideoUrl ofVideoUrl(@NonNull String url) {
        return ofVideoUrl(url, null);
    }

    @Deprecated
    @NonNull
    public static VideoUrl ofVideoUrl(@NonNull String url, String detail) {
        return VideoUrl.builder()
                .url(url)
                .detail(detail)
                .build();
    }

    @NonNull
    public static InputAudio ofInputAudio(@NonNull String data) {
        return ofInputAudio(data, null);
    }

    @NonNull
    public static InputAudio ofInputAudio(@NonNull String data, String format) {
        return InputAudio.builder()
                .data(data)
                .format(format)
                .build();
    }

    @NonNull
    public static InputAudio ofInputAudioFile(@NonNull ParcelFileDescriptor file, String format) {
        return new InputAudio(null, format, file);
    }

    @NonNull
    public static InputAudio ofInputAudio(@NonNull ChatCompletionContentPartInputAudio inputAudio) {
        ChatCompletionContentPartInputAudio.InputAudio ia = inputAudio.inputAudio();
        return ofInputAudio(ia.data(), ia.format().asString());
    }

    public static final class Text extends ChatCompletionContentPart {
        private final String text;

        /**
         * Private, so instances come only from builder().build() or ofText.
         */
        private Text(String text) {
            this.text = SpacValues.required(text, "text");
        }

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        @NonNull
        public String text() {
            return text;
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
                return new Text(text);
            }
        }
    }

    public static final class Image extends ChatCompletionContentPart {
        private final byte[] data;
        private final String mimeType;

        private final String detail;

        private Image(Builder builder) {
            // The builder has already copied the array; copying again here means later builds from
            // the same builder never share one array.
            this.data = SpacValues.required(builder.data, "data").clone();
            this.mimeType = SpacValues.required(builder.mimeType, "mimeType");
            this.detail = builder.detail;
        }

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        @NonNull
        public byte[] data() {
            // Returns a fresh copy each call, so writing into the result cannot change this part
            // or its equality.
            return data.clone();
        }

        @NonNull
        public Optional<String> detail() {
            return Optional.ofNullable(detail);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Image)) return false;

            Image that = (Image) other;
            // Arrays.equals compares byte content, not array identity, so two images with the same
            // bytes, type and detail are equal; detail may be null, hence Objects.equals.
            return Arrays.equals(data, that.data)
                    && mimeType.equals(that.mimeType)
                    && Objects.equals(detail, that.detail);
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode keeps the hash consistent with the content-based equals above.
            return Objects.hash(Arrays.hashCode(data), mimeType, detail);
        }

        @NonNull
        public String mimeType() {
            return mimeType;
        }

        public static final class Builder {
            private byte[] data;
            private String mimeType;
            private String detail;

            @NonNull
            public Builder data(@NonNull byte[] data) {
                // Copies at set time, so changing the caller's array after this call does not
                // affect the built image.
                this.data = SpacValues.required(data, "data").clone();
                return this;
            }

            @NonNull
            public Builder mimeType(@NonNull String mimeType) {
                this.mimeType = mimeType;
                return this;
            }

            @NonNull
            public Builder detail(String detail) {
                this.detail = detail;
                return this;
            }

            @NonNull
            public Image build() {
                return new Image(this);
            }
        }
    }

    public static final class ImageUrl extends ChatCompletionContentPart {
        private final String url;
        private final String detail;
        private final ParcelFileDescriptor file;
        private final String mimeType;

        /**
         * Requires at least one source: a url, a file, or both. Otherwise it throws
         * IllegalStateException, and the message names only url.
         */
        private ImageUrl(String url, String detail,
                         ParcelFileDescriptor file, String mimeType) {

            if (url == null && file == null) {
                throw new IllegalStateException("url is required");
            }

            this.url = url;
            this.detail = detail;
            this.file = file;
            this.mimeType = mimeType;
        }

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Not marked NonNull because descriptor-backed instances built by ofImageFile hold a null
         * url.
         */
        public String url() {
            return url;
        }

        @NonNull
        public Optional<String> detail() {
            return Optional.ofNullable(detail);
        }

        @NonNull
        public Optional<ParcelFileDescriptor> file() {
            return Optional.ofNullable(file);
        }

        @NonNull
        public Optional<String> mimeType() {
            return Optional.ofNullable(mimeType);
        }

        public static final class Builder {
            private String url;
            private String detail;

            @NonNull
            public Builder url(@NonNull String url) {
                this.url = url;
                return this;
            }

            @NonNull
            public Builder detail(String detail) {
                this.detail = detail;
                return this;
            }

            @NonNull
            public ImageUrl build() {
                // Passes null for file and mimeType, so build() throws IllegalStateException when
                // url() was never called.
                return new ImageUrl(url, detail, null, null);
            }
        }
    }

    public static final class Video extends ChatCompletionContentPart {
        private final byte[] data;
        private final String mimeType;

        private Video(Builder builder) {
            // Same double-copy scheme as Image: both the builder and this constructor take their
            // own copy.
            this.data = SpacValues.required(builder.data, "data").clone();
            this.mimeType = SpacValues.required(builder.mimeType, "mimeType");
        }

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        @NonNull
        public byte[] data() {
            return data.clone();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Video)) return false;

            Video that = (Video) other;
            // Compares by byte content and MIME type; Video has no detail field.
            return Arrays.equals(data, that.data)
                    && mimeType.equals(that.mimeType);
        }

        @Override
        public int hashCode() {
            return Objects.hash(Arrays.hashCode(data), mimeType);
        }

        @NonNull
        public String mimeType() {
            return mimeType;
        }

        public static final class Builder {
            private byte[] data;
            private String mimeType;

            @NonNull
            public Builder data(@NonNull byte[] data) {
                this.data = SpacValues.required(data, "data").clone();
                return this;
            }

            @NonNull
            public Builder mimeType(@NonNull String mimeType) {
                this.mimeType = mimeType;
                return this;
            }

            @NonNull
            public Video build() {
                return new Video(this);
            }
        }
    }

    public static final class VideoUrl extends ChatCompletionContentPart {
        private final String url;
        private final String detail;
        private final ParcelFileDescriptor file;
        private final String mimeType;

        /**
         * Same url-or-file rule as ImageUrl; with both null it throws IllegalStateException.
         */
        private VideoUrl(String url, String detail,
                         ParcelFileDescriptor file, String mimeType) {

            if (url == null && file == null) {
                throw new IllegalStateException("url is required");
            }

            this.url = url;
            this.detail = detail;
            this.file = file;
            this.mimeType = mimeType;
        }

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        public String url() {
            return url;
        }

        @NonNull
        public Optional<String> detail() {
            return Optional.ofNullable(detail);
        }

        @NonNull
        public Optional<ParcelFileDescriptor> file() {
            return Optional.ofNullable(file);
        }

        @NonNull
        public Optional<String> mimeType() {
            return Optional.ofNullable(mimeType);
        }

        public static final class Builder {
            private String url;
            private String detail;

            @NonNull
            public Builder url(@NonNull String url) {
                this.url = url;
                return this;
            }

            @NonNull
            public Builder detail(String detail) {
                this.detail = detail;
                return this;
            }

            @NonNull
            public VideoUrl build() {
                // Without a prior url() call, build() throws, because no file can be given through
                // this builder.
                return new VideoUrl(url, detail, null, null);
            }
        }
    }

    public static final class InputAudio extends ChatCompletionContentPart {
        private final String data;
        private final String format;
        private final ParcelFileDescriptor file;

        /**
         * Needs data or a file, otherwise it throws IllegalStateException; format is optional and
         * may stay null.
         */
        private InputAudio(String data, String format,
                           ParcelFileDescriptor file) {

            if (data == null && file == null) {
                throw new IllegalStateException("data is required");
            }

            this.data = data;
            this.format = format;
            this.file = file;
        }

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Null for instances made by ofInputAudioFile, which is why this getter is not marked
         * NonNull.
         */
        public String data() {
            return data;
        }

        @NonNull
        public Optional<String> format() {
            return Optional.ofNullable(format);
        }

        @NonNull
        public Optional<ParcelFileDescriptor> file() {
            return Optional.ofNullable(file);
        }

        public static final class Builder {
            private String data;
            private String format;

            @NonNull
            public Builder data(@NonNull String data) {
                this.data = data;
                return this;
            }

            @NonNull
            public Builder format(String format) {
                this.format = format;
                return this;
            }

            @NonNull
            public InputAudio build() {
                // Never supplies a file, so data() must have been set or build() throws.
                return new InputAudio(data, format, null);
            }
        }
    }
}
