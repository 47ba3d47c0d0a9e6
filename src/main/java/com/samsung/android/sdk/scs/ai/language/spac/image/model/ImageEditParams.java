/*
 * Carries the inputs of an image edit call: one or more source images, an optional mask, a prompt,
 * an optional task name and model, and free-form extra parameters. A Builder accumulates these in
 * mutable collections. build() passes the Builder to the private constructor, which snapshots the
 * list and map through SpacValues into unmodifiable copies and validates the required parts. Later
 * changes to the Builder therefore do not reach an instance that is already built.
 */
package com.samsung.android.sdk.scs.ai.language.spac.image.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class ImageEditParams {

    private final String taskName;
    private final String model;
    private final List<ImageData> images;
    private final ImageData mask;
    private final String prompt;
    private final Map<String, Object> additional;

    public ImageEditParams(Builder builder, int i) {
        this(builder);
    }

    public static @NonNull Builder builder() {
        return new Builder();
    }

    public @NonNull Map<String, Object> additionalParameters() {
        return additional;
    }

    public @NonNull List<ImageData> image() {
        return images;
    }

    public @NonNull Optional<ImageData> mask() {
        return Optional.ofNullable(mask);
    }

    public @NonNull Optional<String> model() {
        return Optional.ofNullable(model);
    }

    public @NonNull String prompt() {
        return prompt;
    }

    public @Nullable String taskName() {
        return taskName;
    }

    /**
     * Checks run in order, images first and then prompt, so a builder missing both fails with
     * "image is required".
     */
    private ImageEditParams(Builder builder) {
        this.taskName = Builder.getTaskName(builder);
        this.model = Builder.getModel(builder);
        this.images = SpacValues.list(Builder.getImages(builder));

        if (this.images.isEmpty()) {
            throw new IllegalStateException("image is required");
        }

        // Only null is rejected here; unlike ImageData's MIME type, an empty prompt passes.
        this.prompt = SpacValues.required(Builder.getPrompt(builder), "prompt");
        this.mask = Builder.getMask(builder);
        // The values are copied into a LinkedHashMap, so entries keep the order in which they were
        // put.
        this.additional = SpacValues.map(Builder.getAdditional(builder));
    }

    public static final class Builder {

        private String taskName;
        private String model;
        private final List<ImageData> images;
        private ImageData mask;
        private String prompt;
        private final Map<String, Object> additional;

        public Builder() {
            this.images = new ArrayList<>();
            this.additional = new LinkedHashMap<>();
        }

        public static Map getAdditional(Builder builder) {
            return builder.additional;
        }

        public static List getImages(Builder builder) {
            return builder.images;
        }

        public static ImageData getMask(Builder builder) {
            return builder.mask;
        }

        public static String getModel(Builder builder) {
            return builder.model;
        }

        public static String getPrompt(Builder builder) {
            return builder.prompt;
        }

        public static String getTaskName(Builder builder) {
            return builder.taskName;
        }

        /**
         * Appends to the current list; for example, image(a) followed by addImage(b) yields [a,
         * b].
         */
        public @NonNull Builder addImage(@NonNull ImageData image) {
            this.images.add(image);
            return this;
        }

        public @NonNull Builder addImage(@NonNull List<ImageData> images) {
            return addImages(images);
        }

        /**
         * A null list is tolerated and adds nothing, and the elements are not checked for null.
         */
        public @NonNull Builder addImages(@NonNull List<ImageData> images) {
            if (images != null) {
                this.images.addAll(images);
            }
            return this;
        }

        /**
         * Replaces the whole map rather than merging into it; passing null leaves the map empty.
         */
        public @NonNull Builder additionalParameters(@NonNull Map<String, ?> additional) {
            this.additional.clear();
            if (additional != null) {
                this.additional.putAll(additional);
            }
            return this;
        }

        public @NonNull ImageEditParams build() {
            return new ImageEditParams(this);
        }

        /**
         * Clears earlier images first, so image(a) after addImage(b) and addImage(c) yields just
         * [a].
         */
        public @NonNull Builder image(@NonNull ImageData image) {
            this.images.clear();
            return addImage(image);
        }

        public @NonNull Builder image(@NonNull List<ImageData> images) {
            return images(images);
        }

        /**
         * Replaces the list. images(null) clears it, which makes build() fail unless images are
         * added again.
         */
        public @NonNull Builder images(@NonNull List<ImageData> images) {
            this.images.clear();
            return addImages(images);
        }

        public @NonNull Builder mask(ImageData mask) {
            this.mask = mask;
            return this;
        }

        public @NonNull Builder model(String model) {
            this.model = model;
            return this;
        }

        public @NonNull Builder prompt(@NonNull String prompt) {
            this.prompt = prompt;
            return this;
        }

        /**
         * Adds one entry, overwriting any existing value under the same name while keeping that
         * key's original position.
         */
        public @NonNull Builder putAdditionalParameter(
                @NonNull String name,
                @NonNull Object value) {

            additional.put(name, value);
            return this;
        }

        public @NonNull Builder taskName(String taskName) {
            this.taskName = taskName;
            return this;
        }
    }
}
