/*
 * Holds the settings for one encode or decode pass, built through DecodeBuilder or EncodeBuilder.
 * Their shared Builder base pulls row stride and height slice from the image's stride info. The
 * built object copies every builder field. Compress type, capability, output format, thumbnail
 * flag, quality, metadata and the keep-origin flag are then fixed, while row stride, height slice
 * and input format can still change through setters. Decode builders target YUV_420_888 without a
 * thumbnail, and encode builders add a thumbnail and accept metadata and quality.
 */
package com.samsung.android.camera.core2.container;

import android.graphics.ImageFormat;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.JpegUtils;
import com.samsung.android.camera.core2.util.ExternalJpegMetadata;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A collection of compressing configurations.
 */
public class CompressConfiguration {
    /**
     * Only these two values are checked by isDecodeCompressType and isEncodeCompressType; any
     * other compressType answers false to both.
     */
    private static final int ENCODE = 0;
    private static final int DECODE = 1;

    /**
     * Default quality for every configuration; only EncodeBuilder.setQuality replaces it, so
     * decode configurations keep this value.
     */
    private static final int QUALITY_OF_AUTO_Q_TABLE = 0;

    /**
     * Has no members and, with SOURCE retention, is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    private final CamCapability camCapability;

    private final int compressType;
    private int rowStride;
    private int heightSlice;
    private final boolean isSupportedKeepOriginImage;
    private int inputFormat;
    private final int outputFormat;
    private final boolean addThumbnail;
    private final int quality;
    private final ExternalJpegMetadata extJpegMetadata;

    /**
     * Fields are read once here, so changing the builder after construction does not affect this
     * configuration.
     */
    public CompressConfiguration(Builder builder) {
        compressType = builder.compressType;
        camCapability = builder.camCapability;
        rowStride = builder.rowStride;
        heightSlice = builder.heightSlice;
        addThumbnail = builder.addThumbnail;
        extJpegMetadata = builder.extJpegMetadata;
        isSupportedKeepOriginImage = builder.isSupportedKeepOriginImage;
        inputFormat = builder.inputFormat;
        outputFormat = builder.outputFormat;
        quality = builder.quality;
    }

    public CamCapability getCamCapability() {
        return camCapability;
    }

    public ExternalJpegMetadata getExtJpegMetadata() {
        return extJpegMetadata;
    }

    public int getHeightSlice() {
        return heightSlice;
    }

    public int getInputFormat() {
        return inputFormat;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public int getQuality() {
        return quality;
    }

    public int getRowStride() {
        return rowStride;
    }

    public boolean isAddThumbnail() {
        return addThumbnail;
    }

    public boolean isDecodeCompressType() {
        return compressType == DECODE;
    }

    public boolean isEncodeCompressType() {
        return compressType == ENCODE;
    }

    public boolean isSupportedKeepOriginImage() {
        return isSupportedKeepOriginImage;
    }

    /**
     * This setter and the two below it let later stages adjust buffer layout and input format
     * after build; no other setting has a setter.
     */
    public void setHeightSlice(int heightSlice) {
        this.heightSlice = heightSlice;
    }

    public void setInputFormat(int inputFormat) {
        this.inputFormat = inputFormat;
    }

    public void setRowStride(int rowStride) {
        this.rowStride = rowStride;
    }

    public static class Builder {
        /**
         * Fields are public, so callers can also set them directly before calling build on a
         * subclass; the base Builder itself has no build method.
         */
        public int compressType;
        public CamCapability camCapability;
        public int rowStride;
        public int heightSlice;
        public ExternalJpegMetadata extJpegMetadata = null;
        public boolean isSupportedKeepOriginImage = true;
        public int inputFormat = ImageFormat.YUV_420_888;
        public int outputFormat;
        public boolean addThumbnail;
        public int quality = QUALITY_OF_AUTO_Q_TABLE;

        /**
         * imageInfo must be non-null because its stride info is read immediately; the stride
         * values become the initial row stride and height slice.
         */
        public Builder(int compressType, int outputFormat, CamCapability camCapability, ImageInfo imageInfo) {
            this.compressType = compressType;
            this.outputFormat = outputFormat;
            this.camCapability = camCapability;
            this.rowStride = imageInfo.getStrideInfo().getRowStride();
            this.heightSlice = imageInfo.getStrideInfo().getHeightSlice();
        }
    }

    public static final class DecodeBuilder extends Builder {
        public DecodeBuilder(CamCapability cap, ImageInfo imageInfo) {
            super(DECODE, ImageFormat.YUV_420_888, cap, imageInfo);
            // Decode targets YUV_420_888 with the thumbnail off, and no DecodeBuilder setter
            // changes either value.
            super.addThumbnail = false;
        }

        public CompressConfiguration build() {
            return new CompressConfiguration(this);
        }

        /**
         * A setter for {@link #isSupportedKeepOriginImage}.
         */
        public DecodeBuilder setSupportedKeepOriginImage(boolean isSupportedKeepOriginImage) {
            super.isSupportedKeepOriginImage = isSupportedKeepOriginImage;
            return this;
        }

    }

    public static final class EncodeBuilder extends Builder {

        public EncodeBuilder(int outputFormat, CamCapability cap, ImageInfo imageInfo) {
            super(ENCODE, outputFormat, cap, imageInfo);
            // Encode turns the thumbnail on, and no EncodeBuilder setter turns it off; the setters
            // return this so calls can be chained.
            super.addThumbnail = true;
        }

        public CompressConfiguration build() {
            return new CompressConfiguration(this);
        }

        /**
         * A setter for {@link #extJpegMetadata}.
         */
        public EncodeBuilder setExtJpegMetadata(ExternalJpegMetadata extJpegMetadata) {
            super.extJpegMetadata = extJpegMetadata;
            return this;
        }

        /**
         * A setter for {@link #quality}.
         */
        public EncodeBuilder setQuality(int quality) {
            // No range check is applied, so the value passes unchanged to getQuality.
            super.quality = quality;
            return this;
        }

        /**
         * A setter for {@link #isSupportedKeepOriginImage}.
         */
        public EncodeBuilder setSupportedKeepOriginImage(boolean isSupportedKeepOriginImage) {
            super.isSupportedKeepOriginImage = isSupportedKeepOriginImage;
            return this;
        }

    }
}
