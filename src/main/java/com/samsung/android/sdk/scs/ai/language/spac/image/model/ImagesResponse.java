/*
 * Holds the result of an image call: the creation time, the produced images, optional output
 * settings (background, format, quality, size), token usage and a transparency status. It is
 * AutoCloseable because images may carry open ParcelFileDescriptors; close() walks the image list
 * and closes each descriptor it finds, swallowing errors. A Builder collects the fields, and
 * build() snapshots the image list into an unmodifiable copy. The Image objects themselves, and
 * their descriptors, are shared rather than duplicated.
 */
package com.samsung.android.sdk.scs.ai.language.spac.image.model;

import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.sdk.scs.ai.language.spac.transparency.TiledLogConsistencyStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class ImagesResponse implements AutoCloseable {

    private final long created;
    private final List<Image> data;
    private final String background;
    private final String outputFormat;
    private final String quality;
    private final String size;
    private final ImageUsage usage;
    private final TiledLogConsistencyStatus tiledLogConsistencyStatus;

    public ImagesResponse(Builder builder, int i) {
        this(builder);
    }

    /**
     * Public entry that close() uses as a method reference; it delegates to closeDescriptor.
     */
    public static void closeQuietly(ParcelFileDescriptor descriptor) {
        closeDescriptor(descriptor);
    }

    public static @NonNull Builder builder() {
        return new Builder();
    }

    /**
     * Any exception from close() is discarded, including a NullPointerException when the
     * descriptor is null. One failing descriptor therefore does not stop the rest from being
     * closed.
     */
    private static void closeDescriptor(ParcelFileDescriptor file) {
        try {
            file.close();
        } catch (Exception e) {
            // Failures while closing are ignored.
        }
    }

    public @NonNull Optional<String> background() {
        return Optional.ofNullable(background);
    }

    /**
     * Read or duplicate any file contents before calling this, since it closes the descriptors
     * held by the returned Image objects; images without a file are skipped. data is never null
     * because build() turns a missing list into an empty one.
     */
    @Override
    public void close() {
        for (Image image : data) {
            image.file().ifPresent(ImagesResponse::closeQuietly);
        }
    }

    /**
     * Zero when the builder's created(...) was never called, because the field is a primitive
     * long.
     */
    public long created() {
        return created;
    }

    public @NonNull List<Image> data() {
        return data;
    }

    public @NonNull Optional<String> outputFormat() {
        return Optional.ofNullable(outputFormat);
    }

    public @NonNull Optional<String> quality() {
        return Optional.ofNullable(quality);
    }

    public @NonNull Optional<String> size() {
        return Optional.ofNullable(size);
    }

    public @NonNull Optional<TiledLogConsistencyStatus> tiledLogConsistencyStatus() {
        return Optional.ofNullable(tiledLogConsistencyStatus);
    }

    public @NonNull Optional<ImageUsage> usage() {
        return Optional.ofNullable(usage);
    }

    private ImagesResponse(Builder builder) {
        this.created = Builder.getCreated(builder);
        // Shallow copy: later changes to the Builder's list do not affect this response, but both
        // hold the same Image instances.
        this.data = SpacValues.list(Builder.getData(builder));
        this.background = Builder.getBackground(builder);
        this.outputFormat = Builder.getFormat(builder);
        this.quality = Builder.getQuality(builder);
        this.size = Builder.getSize(builder);
        this.usage = Builder.getUsage(builder);
        this.tiledLogConsistencyStatus = Builder.getTiledLogConsistencyStatus(builder);
    }


    /**
     * Setters overwrite and return this; the image list is the only collection, and it starts
     * empty.
     */
    public static final class Builder {

        private long created;
        private final List<Image> data;
        private String background;
        private String format;
        private String quality;
        private String size;
        private ImageUsage usage;
        private TiledLogConsistencyStatus tiledLogConsistencyStatus;

        public Builder() {
            this.data = new ArrayList<>();
        }

        public static String getBackground(Builder builder) {
            return builder.background;
        }

        public static long getCreated(Builder builder) {
            return builder.created;
        }

        public static List getData(Builder builder) {
            return builder.data;
        }

        public static String getFormat(Builder builder) {
            return builder.format;
        }

        public static String getQuality(Builder builder) {
            return builder.quality;
        }

        public static String getSize(Builder builder) {
            return builder.size;
        }

        public static TiledLogConsistencyStatus getTiledLogConsistencyStatus(Builder builder) {
            return builder.tiledLogConsistencyStatus;
        }

        public static ImageUsage getUsage(Builder builder) {
            return builder.usage;
        }

        /**
         * Appends one image. The order of calls matters when combined with data(...): data([a])
         * then addData(b) gives [a, b], but addData(b) then data([a]) gives [a].
         */
        public @NonNull Builder addData(@NonNull Image data) {
            this.data.add(data);
            return this;
        }

        public @NonNull Builder background(String background) {
            this.background = background;
            return this;
        }

        public @NonNull ImagesResponse build() {
            return new ImagesResponse(this);
        }

        public @NonNull Builder created(long created) {
            this.created = created;
            return this;
        }

        /**
         * Replaces the list. null clears it, which is allowed because a response with no images
         * still builds.
         */
        public @NonNull Builder data(@NonNull List<Image> data) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
            return this;
        }

        public @NonNull Builder outputFormat(String outputFormat) {
            this.format = outputFormat;
            return this;
        }

        public @NonNull Builder quality(String quality) {
            this.quality = quality;
            return this;
        }

        public @NonNull Builder size(String size) {
            this.size = size;
            return this;
        }

        public @NonNull Builder tiledLogConsistencyStatus(
                @Nullable TiledLogConsistencyStatus tiledLogConsistencyStatus) {

            this.tiledLogConsistencyStatus = tiledLogConsistencyStatus;
            return this;
        }

        public @NonNull Builder usage(ImageUsage usage) {
            this.usage = usage;
            return this;
        }
    }
}
