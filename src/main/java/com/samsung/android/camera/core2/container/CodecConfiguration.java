/*
 * Describes one encode or decode job for image data: its usage, formats, quality, stride layout
 * and thumbnail options. Builder reads the row stride and height slice from an ImageInfo, and
 * DecodeBuilder and EncodeBuilder fix the usage and the defaults for each direction. The
 * CodecConfiguration constructor then copies the builder's fields. After construction only the
 * input format, row stride and height slice can change, through their setters; every other field
 * is final.
 */
package com.samsung.android.camera.core2.container;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExternalJpegMetadata;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class CodecConfiguration {
    public static final int DECODE = 1;
    public static final int ENCODE = 0;
    /**
     * Same value as the Builder's default quality of 0.
     */
    private static final int QUALITY_OF_AUTO_Q_TABLE = 0;
    private final boolean addThumbnail;
    private final CamCapability camCapability;
    private final ExternalJpegMetadata extJpegMetadata;
    private final int extraOriginalFormat;
    private int heightSlice;
    private final boolean isSupportedKeepOriginImage;
    private int inputFormat;
    private final boolean needThumbnailCallback;
    private final int outputFormat;
    private final int quality;
    private int rowStride;
    private final int usage;

    @Retention(RetentionPolicy.SOURCE)
    public @interface USAGE {
    }

    public static class Builder {
        public final CamCapability camCapability;
        public final int heightSlice;
        public final int outputFormat;
        public final int rowStride;
        public final int usage;
        public boolean addThumbnail;
        public int extraOriginalFormat = 0;
        public ExternalJpegMetadata extJpegMetadata = null;
        public boolean isSupportedKeepOriginImage = true;
        public int quality = 0;
        public boolean needThumbnailCallback = false;

        /**
         * Throws NullPointerException when the ImageInfo has no StrideInfo. The stride info is
         * fetched and checked again for the height slice, so each read is guarded on its own.
         */
        public Builder(int usage, int outputFormat, CamCapability camCapability, ImageInfo imageInfo) {
            this.usage = usage;
            this.outputFormat = outputFormat;
            this.camCapability = camCapability;
            StrideInfo strideInfo = imageInfo.getStrideInfo();
            Objects.requireNonNull(strideInfo);
            this.rowStride = strideInfo.getRowStride();
            StrideInfo heightStrideInfo = imageInfo.getStrideInfo();
            Objects.requireNonNull(heightStrideInfo);
            this.heightSlice = heightStrideInfo.getHeightSlice();
        }
    }

    public static final class DecodeBuilder extends Builder {
        public DecodeBuilder(ImageInfo imageInfo, CamCapability camCapability) {
            // Usage 1 matches DECODE, the output format is fixed at 35, and no thumbnail is added.
            // DecodeBuilder has no build(), so its configuration comes from passing it to the
            // public CodecConfiguration constructor.
            super(1, 35, camCapability, imageInfo);
            this.addThumbnail = false;
        }

        public final void disableKeepOriginImage() {
            this.isSupportedKeepOriginImage = false;
        }

        public final void setExtraOriginalFormat(int i) {
            this.extraOriginalFormat = i;
        }
    }

    public static final class EncodeBuilder extends Builder {
        public EncodeBuilder(int outputFormat, CamCapability camCapability, ImageInfo imageInfo) {
            // Usage 0 matches ENCODE. An encode adds a thumbnail by default and records 35 as the
            // extra original format, while a decode leaves that format at 0 unless
            // setExtraOriginalFormat is called.
            super(0, outputFormat, camCapability, imageInfo);
            this.addThumbnail = true;
            this.extraOriginalFormat = 35;
        }

        public final CodecConfiguration build() {
            return new CodecConfiguration(this);
        }

        public final void disableKeepOriginImage() {
            this.isSupportedKeepOriginImage = false;
        }

        public final void enableThumbnailCallback() {
            this.needThumbnailCallback = true;
        }

        public final void enableDraftMode() {
            // The draft encoder composer calls it; no field or codec node reads a draft mode, so
            // nothing shows more.
        }

        public final EncodeBuilder setExtJpegMetadata(ExternalJpegMetadata externalJpegMetadata) {
            this.extJpegMetadata = externalJpegMetadata;
            return this;
        }

        /**
         * Replaces the builder's quality of 0 with 85; without this call getQuality returns 0.
         */
        public final void useDefaultQuality() {
            this.quality = 85;
        }
    }

    public CodecConfiguration(Builder builder) {
        this.usage = builder.usage;
        this.camCapability = builder.camCapability;
        this.rowStride = builder.rowStride;
        this.heightSlice = builder.heightSlice;
        this.addThumbnail = builder.addThumbnail;
        this.extJpegMetadata = builder.extJpegMetadata;
        this.isSupportedKeepOriginImage = builder.isSupportedKeepOriginImage;
        // The input format starts at 35 for every builder, whatever its output format, and only
        // setInputFormat changes it.
        this.inputFormat = 35;
        this.outputFormat = builder.outputFormat;
        this.extraOriginalFormat = builder.extraOriginalFormat;
        this.quality = builder.quality;
        this.needThumbnailCallback = builder.needThumbnailCallback;
    }

    public CamCapability getCamCapability() {
        return this.camCapability;
    }

    public ExternalJpegMetadata getExtJpegMetadata() {
        return this.extJpegMetadata;
    }

    public int getExtraOriginalFormat() {
        return this.extraOriginalFormat;
    }

    public int getHeightSlice() {
        return this.heightSlice;
    }

    public int getInputFormat() {
        return this.inputFormat;
    }

    public int getOutputFormat() {
        return this.outputFormat;
    }

    public int getQuality() {
        return this.quality;
    }

    public int getRowStride() {
        return this.rowStride;
    }

    public int getUsage() {
        return this.usage;
    }

    public boolean isAddThumbnail() {
        return this.addThumbnail;
    }

    public boolean isNeedThumbnailCallback() {
        return this.needThumbnailCallback;
    }

    public boolean isSupportedKeepOriginImage() {
        return this.isSupportedKeepOriginImage;
    }

    /**
     * These three setters are the only way to change a built configuration, and any holder of the
     * object sees the change.
     */
    public void setHeightSlice(int i) {
        this.heightSlice = i;
    }

    public void setInputFormat(int i) {
        this.inputFormat = i;
    }

    public void setRowStride(int i) {
        this.rowStride = i;
    }
}
