/*
 * Describes one captured picture by its image format, size and capture metadata, taking the
 * picture id from the metadata's capture sequence. The Builder checks that the format supports
 * picture usage and that size and metadata are non-null. PictureDataInfo then copies the builder's
 * four fields. PicFormat and PicType classify pictures by compression and by ordinal position with
 * a numeric id.
 */
package com.samsung.android.camera.core2.container;

import android.hardware.camera2.CaptureResult;
import android.util.Size;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.Objects;

public class PictureDataInfo {
    public enum PicFormat {
        COMP,
        UN_COMP,
        RAW
    }

    // @formatter:off
    public enum PicType {
        FIRST   (0), SECOND (1), THIRD (2), FOURTH (3), FIFTH (4), SIXTH (5);
        // @formatter:on

        private final int id;

        PicType(int id) {
            this.id = id;
        }

        public final int getId() {
            return id;
        }
    }

    public final SemImageFormat format;
    public final Size size;
    public final CaptureMetadata metadata;
    public final int pictureId;

    /**
     * Copies only fields the builder has already checked, so all validation lives in the Builder
     * constructor.
     */
    public PictureDataInfo(Builder builder) {
        this.format = builder.format;
        this.size = builder.size;
        this.metadata = builder.metadata;
        this.pictureId = builder.pictureId;
    }

    /**
     * The capture sequence the picture belongs to (pictureId).
     */
    public final int getSequenceId() {
        return pictureId;
    }

    /**
     * Asks the metadata's repository on every call instead of caching the result.
     */
    public final CaptureResult getCaptureResult() {
        return metadata.repository.getCaptureResult();
    }

    public static class Builder {
        public final SemImageFormat format;
        public final Size size;
        public final CaptureMetadata metadata;
        public final int pictureId;

        public Builder(SemImageFormat format, Size size, CaptureMetadata metadata) {
            // The format check runs first, so an unsupported format throws
            // IllegalArgumentException before size or metadata are checked. A null format throws
            // NullPointerException on this call.
            if (format.isNotSupportedUsage(SemImageFormat.Usage.PICTURE)) {
                throw new IllegalArgumentException(String.format("ImageFormat(%s) is not supported for PictureDataInfo", format));
            }
            this.format = format;
            this.size = Objects.requireNonNull(size);
            this.metadata = Objects.requireNonNull(metadata);
            // The id is read once at build time from the repository's sequence id, which
            // getSequenceId later returns.
            this.pictureId = metadata.repository.getSequenceId();
        }

        /**
         * Only negative values are rejected; zero passes.
         */
        public final void validateProcessedOption(int processedOption) {
            if (processedOption < 0) {
                throw new IllegalArgumentException("processedOption should not be negative");
            }
        }
    }
}
