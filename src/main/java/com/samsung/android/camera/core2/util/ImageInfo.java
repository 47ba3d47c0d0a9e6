/*
 * Holds the metadata of one image: size, stride, format, timestamp, capture metadata, camera ids,
 * source camera, stream option and appended debug bytes. A new instance has UNKNOWN format,
 * MAIN_CAM, option zero and no size. It is filled through setters, through copyFrom another
 * ImageInfo, or through copyFrom an Image plus capture metadata. The debug byte array is cloned on
 * every copy, every read and the first write, so callers never hold the stored array; capture
 * metadata is shared by reference. JPEG orientation falls back to the capture metadata when no
 * explicit value is set.
 */
package com.samsung.android.camera.core2.util;

import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.repository.InMemoryCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

public class ImageInfo {
    private Size size;
    private StrideInfo strideInfo;
    private SemImageFormat format;
    private long timestamp;

    private CaptureMetadata captureMetadata;
    private Integer jpegOrientation;
    private String cameraId;
    private String physicalId;
    private CameraUsage imageComesFrom;
    private int streamOption;
    private byte[] extraDebugInfoApp4;

    private ImageInfo() {
        format = SemImageFormat.UNKNOWN;
        imageComesFrom = CameraUsage.MAIN_CAM;
        streamOption = 0;
    }

    public static ImageInfo create() {
        return new ImageInfo();
    }

    /**
     * Runs the given initializer on a fresh instance before returning it; createAfterCopy does the
     * same after first copying another instance.
     */
    public static ImageInfo create(@NonNull Consumer<ImageInfo> function) {
        ImageInfo imageInfo = ImageInfo.create();
        function.accept(imageInfo);
        return imageInfo;
    }

    public static ImageInfo createAfterCopy(@NonNull ImageInfo imageInfo, @NonNull Consumer<ImageInfo> function) {
        ImageInfo newImageInfo = ImageInfo.create();
        newImageInfo.copyFrom(imageInfo);
        function.accept(newImageInfo);
        return newImageInfo;
    }

    public static Integer jpegOrientationOf(ImageInfo imageInfo) {
        return imageInfo.readJpegOrientation();
    }

    private Integer readJpegOrientation() {
        return SemCaptureResult.get(captureMetadata, CaptureResult.JPEG_ORIENTATION);
    }

    /**
     * The size check comes first, so a source without a size throws NullPointerException before
     * any field of this instance changes.
     */
    public void copyFrom(@NonNull ImageInfo other) {
        this.size = Objects.requireNonNull(other.size);
        this.format = other.format;
        this.timestamp = other.timestamp;
        // Only the reference is copied, so both instances share one CaptureMetadata.
        this.captureMetadata = other.captureMetadata;
        this.jpegOrientation = other.jpegOrientation;
        this.extraDebugInfoApp4 = other.extraDebugInfoApp4 != null ? other.extraDebugInfoApp4.clone() : null;
        this.cameraId = other.cameraId;
        this.physicalId = other.physicalId;
        this.imageComesFrom = other.imageComesFrom;
        this.streamOption = other.streamOption;
        // An image with no stride info (a picture callback's, packed) copies as none, as getStrideInfo reads it.
        this.strideInfo = other.strideInfo != null ? StrideInfo.wrap(other.strideInfo) : null;
    }

    /**
     * Takes size, format and timestamp from the Image and resets every other field to its default,
     * so nothing from earlier contents survives; stride info is rebuilt from the Image.
     */
    public void copyFrom(@NonNull Image image, @NonNull CaptureMetadata captureMetadata) {
        setSize(new Size(image.getWidth(), image.getHeight()));
        setFormat(image.getFormat());
        setTimestamp(image.getTimestamp());
        setCaptureMetadata(captureMetadata);
        setJpegOrientation(null);
        extraDebugInfoApp4 = null;
        setCameraId(null);
        setPhysicalId(null);
        setImageComesFrom(CameraUsage.MAIN_CAM);
        setStreamOption(0);
        strideInfo = new StrideInfo(image);
    }

    @Nullable
    public String getCameraId() {
        return cameraId;
    }

    @Nullable
    public CaptureMetadata getCaptureMetadata() {
        return captureMetadata;
    }

    /**
     * Returns null when no capture metadata has been set; otherwise it reads through the
     * metadata's repository.
     */
    @Deprecated
    @Nullable
    public CaptureResult getCaptureResult() {
        CaptureMetadata metadata = captureMetadata;
        if (metadata == null) {
            return null;
        }
        return metadata.repository.getCaptureResult();
    }

    @Nullable
    public byte[] getExtraDebugInfoApp4() {
        byte[] src = extraDebugInfoApp4;
        if (src == null) {
            return null;
        }
        return src.clone();
    }

    public SemImageFormat getFormat() {
        return format;
    }

    public CameraUsage getImageComesFrom() {
        return imageComesFrom;
    }

    @Nullable
    public Integer getJpegOrientation() {
        // An explicit value set through setJpegOrientation wins; null falls back to reading
        // JPEG_ORIENTATION from the capture metadata, so setting null turns that lookup back on.
        return Optional.ofNullable(jpegOrientation).orElseGet(this::readJpegOrientation);
    }

    @Nullable
    public String getPhysicalId() {
        return physicalId;
    }

    @Nullable
    public Size getSize() {
        return size;
    }

    public int getStreamOption() {
        return streamOption;
    }

    public StrideInfo getStrideInfo() {
        StrideInfo src = strideInfo;
        if (src == null) {
            return null;
        }
        return StrideInfo.wrap(src);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setCaptureMetadata(@NonNull CaptureMetadata captureMetadata) {
        this.captureMetadata = captureMetadata;
    }

    public void setCaptureResult(@NonNull CaptureResult captureResult) {
        captureMetadata = new CaptureMetadata(new InMemoryCaptureResult(captureResult));
    }

    /**
     * Appends rather than replaces. Null or empty input is ignored, so this setter cannot clear
     * the bytes; the first array is cloned, and later ones are added to it with ArrayUtils.addAll.
     */
    public void setExtraDebugInfoApp4(byte[] src) {
        if (src == null || src.length == 0) {
            return;
        }
        byte[] dst = extraDebugInfoApp4;
        if (dst == null) {
            extraDebugInfoApp4 = src.clone();
            return;
        }
        extraDebugInfoApp4 = ArrayUtils.addAll(dst, src);
    }

    /**
     * Maps the integer code through SemImageFormat.valueOf.
     */
    public void setFormat(int value) {
        this.format = SemImageFormat.valueOf(value);
    }

    public void setFormat(SemImageFormat value) {
        this.format = value;
    }

    public void setImageComesFrom(@NonNull CameraUsage imageComesFrom) {
        this.imageComesFrom = imageComesFrom;
    }

    public void setJpegOrientation(@Nullable Integer jpegOrientation) {
        this.jpegOrientation = jpegOrientation;
    }

    public void setPhysicalId(String physicalId) {
        this.physicalId = physicalId;
    }

    /**
     * Rejects null, so once set, size stays non-null, as copyFrom(ImageInfo) requires of its
     * source.
     */
    public void setSize(@NonNull Size size) {
        this.size = Objects.requireNonNull(size);
    }

    public void setStreamOption(int streamOption) {
        this.streamOption = streamOption;
    }

    public void setStrideInfo(@NonNull StrideInfo strideInfo) {
        this.strideInfo = StrideInfo.wrap(strideInfo);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @NonNull
    public String toSimpleString() {
        return "imageComesFrom(%s), size(%s), format(%s), timeStamp(%d), %s".formatted(
                imageComesFrom, size, format, timestamp, strideInfo
        );
    }

    @NonNull
    @Override
    public String toString() {
        // Prints streamOption in hex; for example, 16 appears as 0x10.
        return "ImageInfo[imageComesFrom=%s, size=%s, strideInfo=%s, format=%s\ntimestamp=%d, cameraId=%s, physicalId=%s, streamOption=0x%s]".formatted(
                imageComesFrom, size, strideInfo, format,
                timestamp, cameraId, physicalId, Integer.toHexString(streamOption));
    }

    public enum CameraUsage {
        MAIN_CAM,
        SUB_CAM
    }
}
