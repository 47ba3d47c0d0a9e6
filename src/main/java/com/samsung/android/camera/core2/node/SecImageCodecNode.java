/*
 * Runs picture buffers through a native codec: FLEX_RGBA_8888, YUV_420_888 and NV21 inputs are
 * encoded, JPEG and HEIC inputs are decoded, and anything else passes through unchanged, with the
 * choice made by a CompressConfiguration that must be set before a picture arrives. Each
 * processPicture override funnels into processPictureInternal. That method may first store a
 * converted copy of the original in the ExtraBundle, then wraps the native result in an
 * ImageBuffer that carries the input's ImageInfo with a new format value. Before each native start
 * command, encode and decode write the input format and strides into the shared configuration and
 * push it to native with a separate command. Native progress and thumbnail events, and failures as
 * error codes, reach the NodeCallback given at construction.
 */
package com.samsung.android.camera.core2.node;

import android.graphics.Rect;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.CompressConfiguration;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.ImgFormat;
import com.samsung.android.camera.core2.util.JpegUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;

/**
 * The SecImageCodecNode plays a role to encode and decode Picture data.
 */

public class SecImageCodecNode extends Node {

    private static final CLog.Tag SEC_IMAGE_CODEC_TAG = new CLog.Tag("SecImageCodecNode");

    /**
     * Receives one of the three int error codes below, progress values relayed from native events,
     * and thumbnails that native produces along with their JPEG quality and UI size.
     */
    public interface NodeCallback {
        void onError(int error);

        void onProgress(int progress);

        void onThumbnail(@NonNull DirectBuffer buffer, int jpegQuality, Size uiThumbnailSize);
    }

    /**
     * Event ids that native posts; the constructor registers a handler for each under these keys
     * in mNativeCallbacks.
     */
    private static final int NATIVE_CALLBACK_ENCODING_PROGRESS = 1;
    private static final int NATIVE_CALLBACK_THUMBNAIL = 2;

    /**
     * Each command pairs an id with the argument classes that nativeCall passes; the type
     * parameter is what nativeCall returns, so the start commands yield the result DirectBuffer or
     * null.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_IMAGE_CODEC_SET_COMPRESS_CONFIGURATION =
            new NativeNode.Command<DirectBuffer>(1, CompressConfiguration.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_IMAGE_CODEC_SET_EXTRA_YUV_IMAGE_FOR_GAINMAP_EV =
            new NativeNode.Command<Void>(2, Integer.class) {};

    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_IMAGE_CODEC_START_ENCODING =
            new NativeNode.Command<DirectBuffer>(3, BufferInfo.class, JpegUtils.JpegMetadata.class) {};

    /**
     * Takes the primary image's BufferInfo, the gain-map image's BufferInfo (null when no gain-map
     * buffer is in the extras) and the JPEG metadata.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_IMAGE_CODEC_START_PHOTOHDR_ENCODING =
            new NativeNode.Command<DirectBuffer>(4, BufferInfo.class, BufferInfo.class,
                    JpegUtils.JpegMetadata.class) {};

    /**
     * Arguments are the compressed buffer, its size and its capacity as an Integer, matching the
     * call in decode.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_IMAGE_CODEC_START_DECODING =
            new NativeNode.Command<DirectBuffer>(5, DirectBuffer.class, Size.class, Integer.class) {};

    /**
     * CONFIGURATION_FAIL is reported when a picture arrives with no configuration set;
     * PROCESSING_FAIL is reported when a native encode or decode returns null.
     */
    public static final int ERROR_UNKNOWN = 0;
    public static final int CONFIGURATION_FAIL = 1;
    public static final int PROCESSING_FAIL = 2;

    // to get NodeCallback instance in classes related with native callback interface
    public static NodeCallback getNodeCallback(SecImageCodecNode node) {
        return node.mNodeCallback;
    }

    private final NodeCallback mNodeCallback;
    /**
     * Null until setCompressConfiguration is called and again after onDeinitialized. Each picture
     * mutates it: input format, row stride and height slice are overwritten before every native
     * push.
     */
    private CompressConfiguration mCompressConfiguration;

    public SecImageCodecNode(@NonNull NodeCallback nodeCallback) {
        super(360, SEC_IMAGE_CODEC_TAG, true);

        // The handlers look up mNodeCallback through getNodeCallback when an event fires, not when
        // they are created, so registering them before the field is assigned below is harmless.
        mNativeCallbacks.put(NATIVE_CALLBACK_ENCODING_PROGRESS,
                new NativeNode.NativeCallback<Integer, Void, Void>() {
                    @Override
                    public void onPostEventFromNative(Integer progress, Void dummy1, Void dummy2) {
                        getNodeCallback(SecImageCodecNode.this).onProgress(progress);
                    }
                });

        mNativeCallbacks.put(NATIVE_CALLBACK_THUMBNAIL,
                new NativeNode.NativeCallback<DirectBuffer, Size, Integer>() {
                    @Override
                    public void onPostEventFromNative(DirectBuffer directBuffer, Size uiThumbnailSize,
                            Integer jpegQuality) {
                        // Native posts the size before the quality; the arguments are reordered
                        // here to match the onThumbnail signature.
                        getNodeCallback(SecImageCodecNode.this).onThumbnail(directBuffer, jpegQuality,
                                uiThumbnailSize);
                    }
                });

        ConditionChecker.checkNotNull(nodeCallback, "callback");
        mNodeCallback = nodeCallback;
    }

    @Override
    public void onDeinitialized() {
        super.onDeinitialized();
        // Dropping the configuration means that after reinitialization setCompressConfiguration
        // must be called again, or every picture fails with CONFIGURATION_FAIL.
        mCompressConfiguration = null;
    }

    /**
     * These four overrides differ only in their log text. Dispatch happens in
     * processPictureInternal by the buffer's own ImgFormat, not by which override was called.
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer picture, @NonNull ExtraBundle extra) {
        CLog.i(SEC_IMAGE_CODEC_TAG, "processPictureHeic E: picture [%s], strideInfo [%s]", picture,
                picture.getImageInfo().getStrideInfo());
        ImageBuffer outputBuffer = processPictureInternal(picture, extra);
        CLog.i(SEC_IMAGE_CODEC_TAG, "processPictureHeic X");
        return outputBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer picture, @NonNull ExtraBundle extra) {
        CLog.i(SEC_IMAGE_CODEC_TAG, "processPictureJpeg E: picture [%s], strideInfo [%s]", picture,
                picture.getImageInfo().getStrideInfo());
        ImageBuffer outputBuffer = processPictureInternal(picture, extra);
        CLog.i(SEC_IMAGE_CODEC_TAG, "processPictureJpeg X");
        return outputBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer picture, @NonNull ExtraBundle extra) {
        CLog.i(SEC_IMAGE_CODEC_TAG, "processPictureYuv E: picture [%s], strideInfo [%s]", picture,
                picture.getImageInfo().getStrideInfo());
        ImageBuffer outputBuffer = processPictureInternal(picture, extra);
        CLog.i(SEC_IMAGE_CODEC_TAG, "processPictureYuv X");
        return outputBuffer;
    }

    @Override
    public ImageBuffer processPictureRgba(@NonNull ImageBuffer picture, @NonNull ExtraBundle extra) {
        CLog.i(SEC_IMAGE_CODEC_TAG, "processPictureRgba E: picture [%s], strideInfo [%s]", picture,
                picture.getImageInfo().getStrideInfo());
        ImageBuffer outputBuffer = processPictureInternal(picture, extra);
        CLog.i(SEC_IMAGE_CODEC_TAG, "processPictureRgba X");
        return outputBuffer;
    }

    /**
     * Only the reference is kept. encode, decode and the stride helpers later write into this same
     * object, so the caller's instance changes too.
     */
    public synchronized void setCompressConfiguration(
            @NonNull CompressConfiguration compressConfiguration) {
        ConditionChecker.checkNotNull(compressConfiguration, "compressConfiguration");
        mCompressConfiguration = compressConfiguration;
    }

    /**
     * Returns null when the configuration is missing or a native call fails (onError has already
     * been sent), and returns the input itself on passthrough. For example, NV21 with an
     * encode-type configuration is encoded and relabelled with getOutputFormat(). JPEG with a
     * decode-type configuration is decoded and labelled 35. NV21 with only a decode-type
     * configuration comes back unchanged.
     */
    private ImageBuffer processPictureInternal(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extra) {

        final ImageBuffer origBuffer;

        if (mCompressConfiguration == null) {
            CLog.e(SEC_IMAGE_CODEC_TAG,
                    "processPictureRgba X: failed because compressConfiguration is null");
            mNodeCallback.onError(CONFIGURATION_FAIL);
            return null;
        }

        // Runs before the main conversion, so the stored copy is taken from the unconverted input.
        putExtraImageBuffer(imageBuffer, extra);

        ImgFormat srcFormat = imageBuffer.getImageInfo().getFormat();
        if (isEncodeSupported(srcFormat) && mCompressConfiguration.isEncodeCompressType()) {
            origBuffer = processForResultImageBuffer(imageBuffer, extra,
                    mCompressConfiguration.getOutputFormat(), this::encode);
        } else if (isDecodeSupported(srcFormat)
                && mCompressConfiguration.isDecodeCompressType()) {
            origBuffer = processForResultImageBuffer(imageBuffer, extra,
                    35, this::decode);
        } else {
            origBuffer = imageBuffer;
        }

        return origBuffer;
    }

    /**
     * Stores a copy of the input under EXTRA_IMAGE_BUFFER only when the configuration supports it,
     * the request flag is exactly Boolean.TRUE, and neither EXTRA_IMAGE_BUFFER nor
     * DATA_NON_DESTRUCTION_PROCESSED is already present. A repeated call with the same extras
     * therefore stores nothing new.
     */
    private void putExtraImageBuffer(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        // A missing key, a null value or Boolean.FALSE all count as not requested.
        final boolean needKeepOriginImage = Objects.equals(Boolean.TRUE,
                extra.get(ExtraBundle.NEED_KEEP_ORIGIN_IMAGE));
        if (!mCompressConfiguration.isSupportedKeepOriginImage() || !needKeepOriginImage) {
            CLog.i(SEC_IMAGE_CODEC_TAG, "putExtraImageBuffer skip - needKeepOriginImage: "
                    + needKeepOriginImage);
            return;
        }

        CLog.i(SEC_IMAGE_CODEC_TAG, "putExtraImageBuffer E");

        final boolean hasExtraImageBuffer = extra.get(ExtraBundle.EXTRA_IMAGE_BUFFER) != null;
        final boolean isNonDestructionProcessed =
                extra.get(ExtraBundle.DATA_NON_DESTRUCTION_PROCESSED) != null;
        if (hasExtraImageBuffer || isNonDestructionProcessed) {
            CLog.i(SEC_IMAGE_CODEC_TAG,
                    "putExtraImageBuffer skip - hasExtraImageBuffer %s, isNonDestructionProcessed %s",
                    hasExtraImageBuffer, isNonDestructionProcessed);
            return;
        }

        ImgFormat srcFormat = imageBuffer.getImageInfo().getFormat();
        // The copy keeps the source format unless a case below converts it. FLEX_RGBA_8888 and any
        // other format match no case and are stored unconverted.
        int dstFormat = srcFormat.getValue();
        BiFunction<ImageBuffer, ExtraBundle, DirectBuffer> function = null;

        switch (srcFormat) {
            // YUV copies are encoded when the configuration is a decode type, and JPEG/HEIC copies
            // are decoded when it is an encode type. A plain break leaves function null, so the
            // copy is stored unconverted.
            case YUV_420_888, NV21 -> {
                if (!mCompressConfiguration.isDecodeCompressType()) break;
                function = this::encode;
                dstFormat = mCompressConfiguration.getOutputFormat();
            }
            case JPEG, HEIC -> {
                if (!mCompressConfiguration.isEncodeCompressType()) break;
                function = this::decode;
                dstFormat = 35;
            }
        }

        // The conversion is applied to the ImageBuffer.copyOf result rather than to imageBuffer,
        // which the main path still uses afterwards.
        ImageBuffer newBuffer = ImageBuffer.copyOf(imageBuffer);
        if (function != null) {
            final DirectBuffer directBuffer = function.apply(newBuffer, extra);
            // On failure nothing is stored and the method returns. encode or decode has already
            // reported PROCESSING_FAIL, but the caller still goes on to the main conversion.
            if (directBuffer == null) {
                CLog.w(SEC_IMAGE_CODEC_TAG, "putExtraImageBuffer X - failed");
                return;
            }
            newBuffer = ImageBuffer.wrap(directBuffer, imageBuffer.getImageInfo());
        }
        newBuffer.getImageInfo().setFormat(dstFormat);

        extra.put(ExtraBundle.EXTRA_IMAGE_BUFFER, newBuffer);
        CLog.i(SEC_IMAGE_CODEC_TAG, "putExtraImageBuffer X");
    }

    private boolean isEncodeSupported(ImgFormat format) {
        return format == ImgFormat.FLEX_RGBA_8888 ||
                format == ImgFormat.YUV_420_888 ||
                format == ImgFormat.NV21;
    }

    private boolean isDecodeSupported(ImgFormat format) {
        return format == ImgFormat.JPEG ||
                format == ImgFormat.HEIC;
    }

    /**
     * Applies the given encode or decode function and propagates its null. dataType is the format
     * value stamped on the wrapped result.
     */
    private ImageBuffer processForResultImageBuffer(ImageBuffer picture, ExtraBundle extra,
            int dataType, BiFunction<ImageBuffer, ExtraBundle, DirectBuffer> processForResultBuffer) {
        CLog.i(SEC_IMAGE_CODEC_TAG, "processForResultImageBuffer");

        final DirectBuffer resultBuffer = processForResultBuffer.apply(picture, extra);
        if (resultBuffer == null) {
            return null;
        }

        // The wrapper reuses the input picture's ImageInfo, so its size, stride and metadata carry
        // over and only the format is replaced.
        final ImageBuffer id = ImageBuffer.wrap(resultBuffer, picture.getImageInfo());
        id.getImageInfo().setFormat(dataType);
        return id;
    }

    /**
     * Records the compressed source format in the configuration, pushes it to native, then starts
     * decoding with the buffer's full capacity as the length argument.
     */
    private DirectBuffer decode(ImageBuffer imageBuffer, ExtraBundle extra) {
        CLog.i(SEC_IMAGE_CODEC_TAG, "decode: " + imageBuffer);

        final ImageInfo imageInfo = imageBuffer.getImageInfo();

        mCompressConfiguration.setInputFormat(imageInfo.getFormat().getValue());
        nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_COMPRESS_CONFIGURATION,
                mCompressConfiguration);

        final DirectBuffer result = nativeCall(NATIVE_COMMAND_IMAGE_CODEC_START_DECODING,
                imageBuffer, imageInfo.getSize(), imageBuffer.capacity());
        if (result == null) {
            CLog.e(SEC_IMAGE_CODEC_TAG, "decode failed");
            mNodeCallback.onError(PROCESSING_FAIL);
        }
        return result;
    }

    private DirectBuffer encode(ImageBuffer imageBuffer, ExtraBundle extra) {
        CLog.i(SEC_IMAGE_CODEC_TAG, "encode: " + imageBuffer);

        final ImageInfo imageInfo = imageBuffer.getImageInfo();
        // May return a cropped copy, and always sets row stride and height slice in the
        // configuration. It must run before the push below so native sees those values.
        final ImageBuffer resultImageBuffer = getInputImageBuffer(imageBuffer, extra, imageInfo);
        final ImageInfo outputImageInfo = resultImageBuffer.getImageInfo();

        mCompressConfiguration.setInputFormat(outputImageInfo.getFormat().getValue());
        nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_COMPRESS_CONFIGURATION,
                mCompressConfiguration);

        // Quality defaults to 0 when the extras lack DATA_QUALITY. Only quality 0 can request a
        // thumbnail.
        int quality = 0;
        if (extra.get(ExtraBundle.DATA_QUALITY) != null) {
            quality = extra.get(ExtraBundle.DATA_QUALITY);
        }

        final JpegUtils.JpegMetadata jpegMetadata;
        // With capture metadata, full JPEG metadata is built. Without it, a minimal JpegMetadata
        // is made from the output size, or from 0x0 if the size is null.
        if (imageInfo.getCaptureMetadata() != null) {
            // The same id is used as both the physical and the capture camera id in the capability
            // builder.
            final String physicalCameraId = (String) SemCaptureResult.get(
                    imageInfo.getCaptureMetadata(), SemCaptureResult.PHYSICAL_CAMERA_ID);
            CLog.i(SEC_IMAGE_CODEC_TAG, "encode: physicalCameraId = " + physicalCameraId);

            // When the configuration has no camera capability, null is passed to
            // createJpegMetadata.
            final JpegUtils.JpegCamCapability jpegCamCapability =
                    Optional.ofNullable(mCompressConfiguration.getCamCapability())
                            .map(camCapability -> new JpegUtils.JpegCamCapability.Builder(camCapability)
                                    .withDefaults().setPhysicalCameraId(physicalCameraId)
                                    .setCaptureCameraId(physicalCameraId).withCapabilityInfo()
                                    .build())
                            .orElse(null);
            final boolean needThumbnail = Objects.equals(quality, 0)
                    && mCompressConfiguration.isAddThumbnail();
            jpegMetadata = JpegUtils.createJpegMetadata(outputImageInfo, jpegCamCapability,
                    mCompressConfiguration.getExtJpegMetadata(), extra, needThumbnail);
        } else {
            final Size size = Optional.ofNullable(outputImageInfo.getSize()).orElse(new Size(0, 0));
            jpegMetadata = new JpegUtils.JpegMetadata(size.getWidth(), size.getHeight(), true);
        }

        // Describes the buffer returned by getInputImageBuffer, which after cropping is smaller
        // than the original picture.
        final BufferInfo bufferInfoForResultImage = new BufferInfo(resultImageBuffer,
                outputImageInfo.getSize(), outputImageInfo.getStrideInfo(),
                outputImageInfo.getFormat().getValue());
        final DirectBuffer result;
        // With the feature flag on, the photo-HDR command is used even when no gain-map buffer
        // exists; its gain-map BufferInfo is then null and no EV is sent.
        if (NodeFeature.SUPPORT_PHOTO_HDR) {
            final ImageBuffer extraImageBufferForGainMap = extra.get(
                    ExtraBundle.GAIN_MAP_EXTRA_YUV_BUFFER);
            final BufferInfo bufferInfoForGainMapImage;
            final int extraImageBufferForGainMapEv;
            if (extraImageBufferForGainMap == null) {
                CLog.i(SEC_IMAGE_CODEC_TAG,
                        "encode - ExtraBundle.GAIN_MAP_EXTRA_YUV_BUFFER is null.");
                bufferInfoForGainMapImage = null;
            } else {
                // The EV defaults to 0 when absent and is sent before the start command, which
                // receives the gain-map image.
                extraImageBufferForGainMapEv = Optional.ofNullable(extra.get(
                        ExtraBundle.GAIN_MAP_EXTRA_IMAGE_EV)).orElse(0);
                nativeCall(
                        NATIVE_COMMAND_IMAGE_CODEC_SET_EXTRA_YUV_IMAGE_FOR_GAINMAP_EV,
                        extraImageBufferForGainMapEv);
                ImageInfo gainMapInfo = extraImageBufferForGainMap.getImageInfo();
                bufferInfoForGainMapImage = new BufferInfo(extraImageBufferForGainMap,
                        gainMapInfo.getSize(), gainMapInfo.getStrideInfo(),
                        gainMapInfo.getFormat().getValue());
            }
            result = nativeCall(NATIVE_COMMAND_IMAGE_CODEC_START_PHOTOHDR_ENCODING,
                    bufferInfoForResultImage, bufferInfoForGainMapImage, jpegMetadata);
        } else {
            result = nativeCall(NATIVE_COMMAND_IMAGE_CODEC_START_ENCODING,
                    bufferInfoForResultImage, jpegMetadata);
        }
        // A null result is reported here, and processForResultImageBuffer then returns null to the
        // caller.
        if (result == null) {
            CLog.e(SEC_IMAGE_CODEC_TAG, "encode failed");
            mNodeCallback.onError(PROCESSING_FAIL);
        }
        return result;
    }

    /**
     * Crops only when DATA_CROP_VALID_IMAGE_REGION is exactly Boolean.TRUE. Otherwise the
     * configuration gets the input's own row stride and height slice, and the buffer is used as
     * is.
     */
    private ImageBuffer getInputImageBuffer(ImageBuffer imageBuffer, ExtraBundle extra,
            ImageInfo imageInfo) {
        if (Objects.equals(Boolean.TRUE, extra.get(ExtraBundle.DATA_CROP_VALID_IMAGE_REGION))) {
            return getValidImageRegionBuffer(imageBuffer, imageInfo);
        } else {
            mCompressConfiguration.setRowStride(imageInfo.getStrideInfo().getRowStride());
            mCompressConfiguration.setHeightSlice(imageInfo.getStrideInfo().getHeightSlice());
            return imageBuffer;
        }
    }

    /**
     * Reads validImageRegion from the capture result and has three outcomes. An invalid or missing
     * rect returns the input. A rect the size of the picture also returns the input. Any other
     * rect returns a new direct NV21-sized buffer whose stride equals the region's width and
     * height.
     */
    private ImageBuffer getValidImageRegionBuffer(ImageBuffer imageBuffer, ImageInfo imageInfo) {
        CLog.i(SEC_IMAGE_CODEC_TAG, "getValidImageRegionBuffer: Crop Input Image to Valid Image Region");

        final Rect validImageRegion = (Rect) SemCaptureResult.get(imageInfo.getCaptureResult(),
                SemCaptureResult.validImageRegion);

        if (ImageUtils.isInvalidRect(validImageRegion)) {
            CLog.i(SEC_IMAGE_CODEC_TAG, "getValidImageRegionBuffer: Valid Image Region is null or invalid. so, it made by input picture size.");
            mCompressConfiguration.setRowStride(imageInfo.getStrideInfo().getRowStride());
            mCompressConfiguration.setHeightSlice(imageInfo.getStrideInfo().getHeightSlice());
            return imageBuffer;
        }

        final Size croppedImageSize = new Size(validImageRegion.width(), validImageRegion.height());
        // These region-sized values stand only when a copy is made; the equal-size branch below
        // overwrites them.
        mCompressConfiguration.setRowStride(validImageRegion.width());
        mCompressConfiguration.setHeightSlice(validImageRegion.height());

        final Size inputImageSize = Objects.requireNonNull(imageInfo.getSize());
        // When the region covers the whole picture, no copy is made, so the input's own stride
        // info is used.
        if (croppedImageSize.equals(inputImageSize)) {
            CLog.i(SEC_IMAGE_CODEC_TAG, "getValidImageRegionBuffer: Valid Image Region and input picture size are the same.");
            mCompressConfiguration.setRowStride(imageInfo.getStrideInfo().getRowStride());
            mCompressConfiguration.setHeightSlice(imageInfo.getStrideInfo().getHeightSlice());
            return imageBuffer;
        }

        // Copies the leading nv21BufferSize bytes of the source. Lowering the limit makes put stop
        // after exactly that many bytes. If the source capacity is smaller, limit throws
        // IllegalArgumentException.
        final int nv21BufferSize = ImageUtils.getNV21BufferSize(croppedImageSize);

        final ByteBuffer sourceByteBuffer = imageBuffer.rentByteBuffer();
        final ByteBuffer targetByteBuffer = ByteBuffer.allocateDirect(nv21BufferSize);
        final int sourceLimit = sourceByteBuffer.limit();
        sourceByteBuffer.limit(nv21BufferSize);
        targetByteBuffer.put(sourceByteBuffer);
        // Restores the original limit and position before handing the rented buffer back, so its
        // owner sees it unchanged.
        sourceByteBuffer.limit(sourceLimit);
        sourceByteBuffer.rewind();
        imageBuffer.returnByteBuffer(sourceByteBuffer);

        // The copied info gets the cropped size and a StrideInfo built from the region dimensions,
        // which agrees with the row stride and height slice already set in the configuration.
        final ImageInfo imageInfoCopy = ImageInfo.copyOf(imageBuffer.getImageInfo(), copyImageInfo -> {
            copyImageInfo.setSize(croppedImageSize);
            copyImageInfo.setStrideInfo(new StrideInfo(
                    new Size(validImageRegion.width(), validImageRegion.height())));
        });
        final ImageBuffer resultImageBuffer = ImageBuffer.wrapByteBuffer(targetByteBuffer, false,
                imageInfoCopy);
        // put left the target's position at its end, so the wrapping buffer is rewound before
        // encode reads it.
        resultImageBuffer.rewind();

        CLog.i(SEC_IMAGE_CODEC_TAG, "getValidImageRegionBuffer: "
                + "Picture Size=%s, Valid Image Region=%s", inputImageSize, validImageRegion);
        return resultImageBuffer;
    }
}
