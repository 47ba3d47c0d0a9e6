/*
 * Builds a DNG from a raw capture by collecting sensor calibration data and per-capture values
 * into a DngUtils.DngMetadata, then passing the raw buffer, that metadata and an optional
 * thumbnail to native commands. For JPEG captures, processPictureJpeg takes the raw buffer from
 * the bundle and fills the metadata through configureDngMetaData. It then runs
 * processPictureInternal and either returns the wrapped DNG or, for capture format 3, stores the
 * DNG in the bundle's result map and returns the draft. processPictureRaw skips configuration and
 * uses whatever metadata and thumbnail were set beforehand. The metadata lasts for one attempt
 * only: processPictureInternal clears it afterwards, so every setter that needs it must follow
 * loadDngMetadata.
 */
package com.samsung.android.camera.core2.node;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.BlackLevelPattern;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.SensorCapability;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DngUtils;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class DngManageNode extends Node {
    private static final String DNG_MANAGE_TAG = "DngManageNode";
    /**
     * The declared argument types match what makeDngBuffer passes: raw buffer, thumbnail buffer,
     * metadata.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_WITH_THUMBNAIL =
            new NativeNode.Command<DirectBuffer>(100, DirectBuffer.class, DirectBuffer.class, DngUtils.DngMetadata.class) {
            };
    /**
     * Same as the thumbnail command, minus the thumbnail argument.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_WITHOUT_THUMBNAIL =
            new NativeNode.Command<DirectBuffer>(101, DirectBuffer.class, DngUtils.DngMetadata.class) {
            };
    /**
     * Forwards the raw data format to the native side; setRawDataFormat sends it.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_RAW_DATA_FORMAT =
            new NativeNode.Command<Void>(102, Integer.class) {
            };
    /**
     * Sent before building the DNG, and only when the raw data format is 1.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_LINEAR_COMPRESSION_MODE =
            new NativeNode.Command<Void>(103, Integer.class) {
            };
    /**
     * Loaded per capture, then set to null after each DNG attempt, on configuration failure and on
     * release.
     */
    private DngUtils.DngMetadata mDngMetaData = null;
    /**
     * When non-null, makeDngBuffer uses the thumbnail command; setThumbnailBuffer sets it,
     * including to null.
     */
    private DirectBuffer mThumbnailBuffer = null;
    /**
     * Holds the last non-null format given to setRawDataFormat; a value of 1 triggers the linear
     * compression call in processPictureInternal.
     */
    private Integer mRawDataFormat = 0;
    /**
     * Notified through onError when the DNG cannot be produced.
     */
    private final DngManageNodeCallback mNodeCallback;

    public DngManageNode(DngManageNodeCallback callback) {
        super(NodeId.NODE_DNG, DNG_MANAGE_TAG, true);
        ConditionChecker.checkNotNull(callback, "callback");
        mNodeCallback = callback;
    }

    public static void addDngResultToMap(Map<File, ImageBuffer> resultMap, DirectBuffer dngBuffer, ImageInfo rawImageInfo, File dngFile) {
        putWrappedBuffer(resultMap, dngBuffer, rawImageInfo, dngFile);
    }

    public static Optional<File> findFirstDngFile(File[] fileList) {
        return findFirstFile(fileList);
    }

    public static boolean isDngFile(File file) {
        return hasDngExtension(file);
    }

    /**
     * Order matters: metadata is loaded first because the date/time, thumbnail and extra-metadata
     * setters throw when it is null. The capture date/time comes from the bundle's draft buffer
     * when one exists, not from the JPEG. Extra metadata is applied only when the bundle carries
     * it.
     */
    private void configureDngMetaData(@NonNull ImageBuffer rawImageBuffer, @NonNull ImageBuffer jpegImageBuffer,
            @NonNull ExtraBundle bundle) {
        ImageInfo jpegImageInfo = jpegImageBuffer.getImageInfo();
        CaptureMetadata captureResult = jpegImageInfo.getCaptureMetadata();
        final CamCapability camCapability = bundle.get(ExtraBundle.COMMON_CAMCAPABILITY);

        ConditionChecker.checkNotNull(camCapability, "camCapability");
        ConditionChecker.checkNotNull(captureResult, "captureResult");
        ConditionChecker.checkNotNull(jpegImageInfo.getSize(), "thumbnailImageInfoSize");

        Size rawImageSize = rawImageBuffer.getImageInfo().getSize();
        ConditionChecker.checkNotNull(rawImageSize, "rawBufferSize");

        // Keeps metadata already loaded by an explicit loadDngMetadata call; otherwise builds it
        // from the JPEG's capture metadata and the raw size.
        if (mDngMetaData == null) {
            loadDngMetadata(captureResult, bundle, camCapability, rawImageSize);
        }
        // CaptureDateTime
        Optional.ofNullable(bundle.<ImageBuffer>get(ExtraBundle.DRAFT_BUFFER))
                .ifPresent(draftBuffer -> applyCaptureDateTime(this, bundle, draftBuffer));

        // The whole JPEG becomes the DNG thumbnail, tagged as full-resolution JPEG, with the
        // capture result's JPEG thumbnail size recorded alongside.
        setThumbnailBuffer(jpegImageBuffer, jpegImageInfo.getSize(), captureResult.get(CaptureResult.JPEG_THUMBNAIL_SIZE), DngUtils.ThumbnailType.FULL_RESOLUTION_JPEG);

        // An absent RAW_DATA_FORMAT leaves the previous format in effect.
        setRawDataFormat(bundle.get(ExtraBundle.RAW_DATA_FORMAT));

        // dngExtraMetadata
        Optional.ofNullable(bundle.<byte[]>get(ExtraBundle.DNG_EXTRA_METADATA))
                .ifPresent(this::setDngExtraMetadata);
    }

    public static void applyCaptureDateTime(DngManageNode dngManageNode, ExtraBundle bundle, ImageBuffer jpegImageBuffer) {
        dngManageNode.setCaptureDateTime(bundle, jpegImageBuffer);
    }

    private void setCaptureDateTime(ExtraBundle bundle, ImageBuffer jpegImageBuffer) {
        // Writes the date/time into the metadata and also stores it in the bundle for later
        // consumers.
        ImageUtils.CaptureDateTime captureDateTime = ImageUtils.getCaptureDateTime(jpegImageBuffer);
        setDateTime(captureDateTime.dateTime(), captureDateTime.subSecTime());
        bundle.put(ExtraBundle.CAPTURE_DATE_TIME, captureDateTime);
    }

    private static boolean hasDngExtension(File file) {
        // An exact, case-sensitive comparison with the returned extension, including the leading
        // dot.
        return FileUtils.getFileExtension(file.getName()).equals(".dng");
    }

    private static Optional<File> findFirstFile(File[] fileList) {
        // Returns the first match in array order, or an empty Optional if no file matches.
        return Arrays.stream(fileList).filter(DngManageNode::isDngFile).findFirst();
    }

    private static void putWrappedBuffer(Map<File, ImageBuffer> resultMap, DirectBuffer dngBuffer, ImageInfo rawImageInfo, File dngFile) {
        // Map.put replaces any earlier entry for the same file.
        resultMap.put(dngFile, ImageBuffer.wrap(dngBuffer, rawImageInfo));
    }

    /**
     * Whether the DNG gets a thumbnail depends only on whether mThumbnailBuffer is set.
     */
    private DirectBuffer makeDngBuffer(@NonNull ImageBuffer rawImageBuffer) {
        if (mThumbnailBuffer != null) {
            return (DirectBuffer) nativeCall(NATIVE_COMMAND_WITH_THUMBNAIL, rawImageBuffer, mThumbnailBuffer, mDngMetaData);
        }
        return (DirectBuffer) nativeCall(NATIVE_COMMAND_WITHOUT_THUMBNAIL, rawImageBuffer, mDngMetaData);
    }

    private DirectBuffer processPictureInternal(ImageBuffer rawImageBuffer, @NonNull ExtraBundle bundle) {
        CLog.i(DNG_MANAGE_TAG, "processPictureInternal E");
        DirectBuffer rawBuffer = null;
        // The compression mode is sent before the DNG is built so the native side uses it. It
        // defaults to LINEAR_16BIT when the bundle has none.
        if (mRawDataFormat == 1) {
            PrivateMetadata.DngLinearCompressionMode linearMode = Optional.ofNullable((PrivateMetadata.DngLinearCompressionMode) bundle.get(ExtraBundle.DNG_LINEAR_COMPRESSION_MODE))
                    .orElse(PrivateMetadata.DngLinearCompressionMode.LINEAR_16BIT);
            CLog.i(DNG_MANAGE_TAG, "processPictureInternal: linearCompressionMode = " + linearMode);
            nativeCall(NATIVE_COMMAND_SET_LINEAR_COMPRESSION_MODE, linearMode.getValue());
        }
        try {
            rawBuffer = makeDngBuffer(rawImageBuffer);
            // A null result and an InvalidOperationException both notify the callback and return
            // null. Other runtime exceptions propagate, but the finally block still runs.
            if (rawBuffer == null) {
                CLog.e(DNG_MANAGE_TAG, "processPictureInternal X: failed to make dng");
                mNodeCallback.onError();
                return null;
            }
        } catch (InvalidOperationException e) {
            CLog.e(DNG_MANAGE_TAG, "processPictureInternal X: fail - " + e);
            mNodeCallback.onError();
            return null;
        } finally {
            // Runs on success and on failure, so metadata never carries over to the next capture,
            // and the bundle stops referring to the raw buffer.
            mDngMetaData = null;
            bundle.remove(ExtraBundle.RAW_IMAGE_BUFFER);
        }
        CLog.i(DNG_MANAGE_TAG, "processPictureInternal X");
        return rawBuffer;
    }

    private static void putDngResultBuffer(@NonNull ExtraBundle bundle, DirectBuffer buffer, ImageInfo imageInfo) {
        // The result map is created even when no .dng output file exists; the entry is added only
        // when OUTPUT_FILES contains one.
        Map<File, ImageBuffer> resultMap = bundle.getOrCreate(ExtraBundle.RESULT_BUFFER_MAP, HashMap::new);
        Optional.ofNullable(bundle.<File[]>get(ExtraBundle.OUTPUT_FILES))
                .flatMap(DngManageNode::findFirstDngFile)
                .ifPresent(dngFile -> addDngResultToMap(resultMap, buffer, imageInfo, dngFile));
    }

    /**
     * Each calibration value is fetched from CameraCharacteristics once and cached on the shared
     * SensorCapability. A value that comes back null is queried again on the next call. The result
     * replaces any metadata already loaded.
     */
    public synchronized void loadDngMetadata(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle bundle,
            @NonNull CamCapability camCapability, @NonNull Size rawImageSize) {
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");
        ConditionChecker.checkNotNull(camCapability, "capability");
        ConditionChecker.checkNotNull(rawImageSize, "pictureSize");
        SensorCapability sensorCapability = camCapability.sensorCapability;

        // Vendor values are preferred, the framework values are the fallback.
        if (sensorCapability.semBlackLevelPattern == null) {
            // Queries the vendor key only while no vendor pattern is cached; the framework key is
            // consulted only when the vendor value stays null.
            sensorCapability.semBlackLevelPattern = (BlackLevelPattern) SemCameraCharacteristics.get(
                    sensorCapability.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.blackLevelPattern);
        }
        BlackLevelPattern blackLevelPattern;
        if (sensorCapability.semBlackLevelPattern != null) {
            blackLevelPattern = sensorCapability.semBlackLevelPattern;
        } else {
            if (sensorCapability.blackLevelPattern == null) {
                sensorCapability.blackLevelPattern = sensorCapability.characteristicsSupplier.getCameraCharacteristics()
                        .get(CameraCharacteristics.SENSOR_BLACK_LEVEL_PATTERN);
            }
            blackLevelPattern = sensorCapability.blackLevelPattern;
        }

        if (sensorCapability.semWhiteLevel == null) {
            // Same vendor-first, framework-fallback order as the black level pattern.
            sensorCapability.semWhiteLevel = (Integer) SemCameraCharacteristics.get(
                    sensorCapability.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.whiteLevel);
        }
        Integer whiteLevel;
        if (sensorCapability.semWhiteLevel != null) {
            whiteLevel = sensorCapability.semWhiteLevel;
        } else {
            if (sensorCapability.whiteLevel == null) {
                sensorCapability.whiteLevel = sensorCapability.characteristicsSupplier.getCameraCharacteristics()
                        .get(CameraCharacteristics.SENSOR_INFO_WHITE_LEVEL);
            }
            whiteLevel = sensorCapability.whiteLevel;
        }

        if (sensorCapability.colorTransform1 == null) {
            sensorCapability.colorTransform1 = sensorCapability.characteristicsSupplier.getCameraCharacteristics()
                    .get(CameraCharacteristics.SENSOR_COLOR_TRANSFORM1);
        }
        ColorSpaceTransform colorTransform1 = sensorCapability.colorTransform1;
        if (sensorCapability.colorTransform2 == null) {
            sensorCapability.colorTransform2 = sensorCapability.characteristicsSupplier.getCameraCharacteristics()
                    .get(CameraCharacteristics.SENSOR_COLOR_TRANSFORM2);
        }
        ColorSpaceTransform colorTransform2 = sensorCapability.colorTransform2;
        if (sensorCapability.calibrationTransform1 == null) {
            sensorCapability.calibrationTransform1 = sensorCapability.characteristicsSupplier.getCameraCharacteristics()
                    .get(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM1);
        }
        ColorSpaceTransform calibrationTransform1 = sensorCapability.calibrationTransform1;
        if (sensorCapability.calibrationTransform2 == null) {
            sensorCapability.calibrationTransform2 = sensorCapability.characteristicsSupplier.getCameraCharacteristics()
                    .get(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM2);
        }
        ColorSpaceTransform calibrationTransform2 = sensorCapability.calibrationTransform2;
        if (sensorCapability.referenceIlluminant1 == null) {
            sensorCapability.referenceIlluminant1 = sensorCapability.characteristicsSupplier.getCameraCharacteristics()
                    .get(CameraCharacteristics.SENSOR_REFERENCE_ILLUMINANT1);
        }
        Integer refIlluminant1 = sensorCapability.referenceIlluminant1;
        if (sensorCapability.referenceIlluminant2 == null) {
            sensorCapability.referenceIlluminant2 = sensorCapability.characteristicsSupplier.getCameraCharacteristics()
                    .get(CameraCharacteristics.SENSOR_REFERENCE_ILLUMINANT2);
        }
        Byte refIlluminant2 = sensorCapability.referenceIlluminant2;
        if (sensorCapability.forwardMatrix1 == null) {
            sensorCapability.forwardMatrix1 = sensorCapability.characteristicsSupplier.getCameraCharacteristics()
                    .get(CameraCharacteristics.SENSOR_FORWARD_MATRIX1);
        }
        ColorSpaceTransform forwardMatrix1 = sensorCapability.forwardMatrix1;
        if (sensorCapability.forwardMatrix2 == null) {
            sensorCapability.forwardMatrix2 = sensorCapability.characteristicsSupplier.getCameraCharacteristics()
                    .get(CameraCharacteristics.SENSOR_FORWARD_MATRIX2);
        }
        ColorSpaceTransform forwardMatrix2 = sensorCapability.forwardMatrix2;
        if (sensorCapability.colorFilterArrangement == null) {
            sensorCapability.colorFilterArrangement = sensorCapability.characteristicsSupplier.getCameraCharacteristics()
                    .get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);
        }
        Integer colorArrangement = sensorCapability.colorFilterArrangement;
        Rational baseIsoSpeed = camCapability.controlCapability.getAeCompensationStep();
        // Combines per-capture metadata, bundle contents, the gathered sensor values and the raw
        // size into one metadata object.
        mDngMetaData = DngUtils.getDngMetadataFromCaptureMetadata(captureMetadata,
                bundle,
                new DngUtils.CamCapability(blackLevelPattern,
                        whiteLevel,
                        colorTransform1,
                        colorTransform2,
                        calibrationTransform1,
                        calibrationTransform2,
                        refIlluminant1,
                        refIlluminant2,
                        forwardMatrix1,
                        forwardMatrix2,
                        colorArrangement,
                        baseIsoSpeed),
                rawImageSize);
    }

    public synchronized void setDateTime(@NonNull String dateTime, @NonNull String subSecTime) {
        // Setters need loaded metadata; calling them before loadDngMetadata, or after a DNG
        // attempt has cleared it, throws.
        if (mDngMetaData == null) {
            throw new InvalidOperationException("setDateTime fail - dngMetaData is not loaded");
        }
        mDngMetaData.date_time = dateTime;
        mDngMetaData.sub_sec_time = subSecTime;
    }

    public synchronized void setDngExtraMetadata(@NonNull byte[] rawData) {
        // Throws when no metadata is loaded.
        if (mDngMetaData == null) {
            throw new IllegalArgumentException("setDngExtraMetadata fail - dngMetaData is not loaded");
        }
        mDngMetaData.dng_extra_metadata = rawData;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public synchronized ImageBuffer processPictureJpeg(@NonNull ImageBuffer jpegImageBuffer, @NonNull ExtraBundle bundle) {
        CLog.i(DNG_MANAGE_TAG, "processPictureJpeg E");
        ImageBuffer rawImageBuffer = bundle.get(ExtraBundle.RAW_IMAGE_BUFFER);
        // With no raw buffer in the bundle, the JPEG passes through unchanged.
        if (rawImageBuffer == null) {
            CLog.i(DNG_MANAGE_TAG, "processPictureJpeg X: skip");
            return jpegImageBuffer;
        }
        // Rewinds so the native DNG writer reads the raw data from its start.
        rawImageBuffer.rewind();
        try {
            configureDngMetaData(rawImageBuffer, jpegImageBuffer, bundle);
        } catch (RuntimeException e) {
            // Clears partly filled metadata so the next capture reloads it, then rethrows.
            mDngMetaData = null;
            throw e;
        }

        DirectBuffer dngBuffer = processPictureInternal(rawImageBuffer, bundle);
        // The callback has already been told of the failure in processPictureInternal.
        if (dngBuffer == null) {
            CLog.i(DNG_MANAGE_TAG, "processPictureJpeg X: resultBuffer is null.");
            return null;
        }
        ImageInfo imageInfo = rawImageBuffer.getImageInfo();
        // Integer.valueOf(3).equals is null-safe, so a missing CAPTURE_FORMAT takes the plain DNG
        // path. The log names this format RAW_JPEG.
        if (Integer.valueOf(3).equals(bundle.get(ExtraBundle.CAPTURE_FORMAT))) {
            putDngResultBuffer(bundle, dngBuffer, imageInfo);
            CLog.i(DNG_MANAGE_TAG, "processPictureJpeg X: RAW_JPEG, return draft");
            // The DNG leaves only through the result map; the pipeline receives the draft if
            // present, otherwise the JPEG.
            return (ImageBuffer) Optional.ofNullable((ImageBuffer) bundle.get(ExtraBundle.DRAFT_BUFFER)).orElse(jpegImageBuffer);
        }
        CLog.i(DNG_MANAGE_TAG, "processPictureJpeg X");
        // The DNG bytes are wrapped with the raw image's info.
        return ImageBuffer.wrap(dngBuffer, imageInfo);
    }

    @Override
    public synchronized ImageBuffer processPictureRaw(@NonNull ImageBuffer rawImageBuffer, @NonNull ExtraBundle bundle) {
        CLog.i(DNG_MANAGE_TAG, "processPictureRaw E");
        // Uses the metadata and thumbnail already set on this node; nothing is loaded here.
        DirectBuffer dngBuffer = processPictureInternal(rawImageBuffer, bundle);
        if (dngBuffer != null) {
            CLog.i(DNG_MANAGE_TAG, "processPictureRaw X");
            return ImageBuffer.wrap(dngBuffer, rawImageBuffer.getImageInfo());
        }
        CLog.i(DNG_MANAGE_TAG, "processPictureRaw X: process fail.");
        return null;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public synchronized void release() {
        // Only drops the references; neither buffer is released here.
        mThumbnailBuffer = null;
        mDngMetaData = null;
        super.release();
    }

    public synchronized void setRawDataFormat(Integer rawDataFormat) {
        // A null format is ignored; otherwise it is stored and forwarded to the native side.
        if (rawDataFormat != null) {
            mRawDataFormat = rawDataFormat;
            nativeCall(NATIVE_COMMAND_SET_RAW_DATA_FORMAT, rawDataFormat);
        }
    }

    public synchronized void setThumbnailBuffer(@Nullable DirectBuffer thumbnailBuffer, @Nullable Size thumbnailImageSize, @Nullable Size jpegThumbnailSize, @NonNull DngUtils.ThumbnailType thumbnailType) {
        // With a buffer, both sizes and loaded metadata are required, and the thumbnail size field
        // becomes the buffer's capacity. Without a buffer, any loaded metadata has its thumbnail
        // fields reset to zero and the default type.
        if (thumbnailBuffer != null) {
            ConditionChecker.checkNotNull(thumbnailImageSize, "thumbnailSize");
            ConditionChecker.checkNotNull(jpegThumbnailSize, "jpegThumbnailSize");
            if (mDngMetaData == null) {
                throw new InvalidOperationException("setThumbnailBuffer fail - dngMetaData is not loaded");
            }
            mDngMetaData.thumbnail_image_width = thumbnailImageSize.getWidth();
            mDngMetaData.thumbnail_image_height = thumbnailImageSize.getHeight();
            mDngMetaData.thumbnail_size = thumbnailBuffer.capacity();
            mDngMetaData.thumbnail_type = thumbnailType.getValue();
            mDngMetaData.thumbnail_jpeg_width = jpegThumbnailSize.getWidth();
            mDngMetaData.thumbnail_jpeg_height = jpegThumbnailSize.getHeight();
        } else if (mDngMetaData != null) {
            mDngMetaData.thumbnail_image_width = 0;
            mDngMetaData.thumbnail_image_height = 0;
            mDngMetaData.thumbnail_size = 0;
            mDngMetaData.thumbnail_type = DngUtils.ThumbnailType.DEFAULT.getValue();
            mDngMetaData.thumbnail_jpeg_width = 0;
            mDngMetaData.thumbnail_jpeg_height = 0;
        }

        // Stored in both cases, so passing null switches makeDngBuffer to the command without a
        // thumbnail.
        mThumbnailBuffer = thumbnailBuffer;
    }

    /**
     * onError is called when DNG creation returns null or throws InvalidOperationException.
     */
    public interface DngManageNodeCallback extends NodeCallback {
        void onError();
    }
}
