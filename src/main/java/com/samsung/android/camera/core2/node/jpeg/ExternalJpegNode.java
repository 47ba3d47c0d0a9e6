/*
 * Converts camera pictures between uncompressed YUV/RGBA and JPEG by issuing commands to a native
 * node, choosing the direction from the picture's own format and the CompressConfiguration set
 * beforehand. The three processPicture entry points all run processPictureInternal, which may
 * first store an extra buffer for the opposite conversion in the ExtraBundle. It then calls encode
 * or decode through processForResultImageBuffer, which wraps the native result and relabels its
 * format. Encoding may crop to a valid image region and writes input format, row stride and height
 * slice into the shared configuration before building JPEG metadata. Native progress and thumbnail
 * events, and any failure, go to the NodeCallback; setCompressConfiguration must precede
 * processing and deinitialization clears it.
 */
package com.samsung.android.camera.core2.node.jpeg;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.CompressConfiguration;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.ImgFormat;
import com.samsung.android.camera.core2.util.JpegUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;

/**
 * Implements native jpeg node with external jpeg library.
 */
public class ExternalJpegNode extends JpegNodeBase {

    private static final CLog.Tag EXTERNAL_JPEG_TAG = new CLog.Tag("ExternalJpegNode");


    /**
     * The commands must be equal with native layer precisely.
     */
    private static final int NATIVE_COMMAND_JPEG_NODE_START_ENCODING_TYPE = 0;
    /**
     * Encoding command: arguments go in the order configuration, input buffer, metadata, matching
     * the call in encode, and the native side yields the compressed picture as a DirectBuffer,
     * with null treated as failure.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_JPEG_NODE_START_ENCODING = new NativeNode.Command<DirectBuffer>(
            NATIVE_COMMAND_JPEG_NODE_START_ENCODING_TYPE,
            CompressConfiguration.class, DirectBuffer.class, JpegUtils.JpegMetadata.class) {
    };
    private static final int NATIVE_COMMAND_JPEG_NODE_START_DECODING_TYPE = 1;
    /**
     * Decoding command: arguments are the JPEG buffer, its picture size and the buffer capacity,
     * which serves as the compressed byte length.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_JPEG_NODE_START_DECODING = new NativeNode.Command<DirectBuffer>(
            NATIVE_COMMAND_JPEG_NODE_START_DECODING_TYPE,
            DirectBuffer.class, Size.class, Integer.class) {
    };
    private static final int NATIVE_COMMAND_JPEG_NODE_GET_JPEG_SQUEEZER_VERSION_TYPE = 2;
    /**
     * Takes no arguments and yields an Integer, which getJpegSqueezerVersion unboxes.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_JPEG_NODE_GET_JPEG_SQUEEZER_VERSION = new NativeNode.Command<Integer>(
            NATIVE_COMMAND_JPEG_NODE_GET_JPEG_SQUEEZER_VERSION_TYPE) {
    };

    /**
     * Keys into mNativeCallbacks: a progress event carries one Integer, and a thumbnail event
     * carries buffer, size and rotation.
     */
    private static final int NATIVE_CALLBACK_ENCODING_PROGRESS = 1;
    private static final int NATIVE_CALLBACK_THUMBNAIL = 2;

    private final NodeCallback mNodeCallback;

    /**
     * Shared per-node state: encode and the crop helpers overwrite its input format, row stride
     * and height slice on every picture, so each encode must set them before the native call reads
     * them.
     */
    private CompressConfiguration mCompressConfiguration;

    /**
     * callback must not be null.
     */
    public ExternalJpegNode(NodeCallback callback) {
        super(900100, EXTERNAL_JPEG_TAG, true);

        // These handlers read mNodeCallback only when native code posts an event, so registering
        // them before the field is assigned below is harmless.
        mNativeCallbacks.put(Integer.valueOf(NATIVE_CALLBACK_ENCODING_PROGRESS),
                new NativeNode.NativeCallback<Integer, Void, Void>() {
                    @Override
                    public void onPostEventFromNative(Integer progress, Void ignore, Void ignore2) {
                        mNodeCallback.onProgress(progress);
                    }
                });

        mNativeCallbacks.put(Integer.valueOf(NATIVE_CALLBACK_THUMBNAIL),
                new NativeNode.NativeCallback<DirectBuffer, Size, Integer>() {
                    @Override
                    public void onPostEventFromNative(DirectBuffer thumbnailBuffer, Size thumbnailSize, Integer rotation) {
                        // Native code sends size before rotation, while NodeCallback takes
                        // rotation before size, so the arguments are reordered here.
                        mNodeCallback.onThumbnail(thumbnailBuffer, rotation, thumbnailSize);
                    }
                });

        ConditionChecker.m(callback, "callback");
        mNodeCallback = callback;
    }

    private DirectBuffer decode(ImageBuffer pictureImage, ExtraBundle customData) {
        CLog.j(EXTERNAL_JPEG_TAG, "decode");
        ImageInfo imageInfo = pictureImage.e();

        // A null result is reported as PROCESSING_FAIL and passed on as null, which makes
        // processForResultImageBuffer return null too.
        DirectBuffer decodedPicture = nativeCall(NATIVE_COMMAND_JPEG_NODE_START_DECODING, pictureImage,
                imageInfo.o(), pictureImage.capacity());

        if (decodedPicture == null) {
            CLog.f(EXTERNAL_JPEG_TAG, "decode failed");
            mNodeCallback.onError(PROCESSING_FAIL);
        }
        return decodedPicture;
    }

    private DirectBuffer encode(ImageBuffer pictureImage, ExtraBundle customData) {
        final ImageInfo imageInfo = pictureImage.e();

        // The input may be a cropped copy, so its format, not the original's, becomes the
        // configuration's input format.
        ImageBuffer inputImageBuffer = getInputImageBuffer(pictureImage, customData, imageInfo);
        ImageInfo inputInfo = inputImageBuffer.e();
        mCompressConfiguration.setInputFormat(inputInfo.l().p());

        // Camera id defaults to 0 when the bundle has no entry, which then counts as camera 0 for
        // the OSD decision below.
        Integer cameraId = Integer.valueOf(0);
        if (customData.k(ExtraBundle.K) != null) {
            cameraId = (Integer) customData.k(ExtraBundle.K);
        }

        JpegUtils.JpegMetadata metadata;
        // With a capture result the full metadata is built from capabilities and the bundle;
        // without one only a size-only metadata object is made.
        if (imageInfo.i() != null) {
            String physicalCameraId = (String) SemCaptureResult.b(imageInfo.i(),
                    SemCaptureResult.e1);
            CLog.j(EXTERNAL_JPEG_TAG, "encode: physicalCameraId = " + physicalCameraId);

            JpegUtils.JpegCamCapability jpegCamCaps = null;
            CamCapability camCaps = mCompressConfiguration.getCamCapability();
            if (camCaps != null) {
                jpegCamCaps = new JpegUtils.JpegCamCapability.Builder(camCaps)
                        .k()
                        .h(physicalCameraId)
                        .j(physicalCameraId)
                        .l()
                        .m()
                        .f();
            }

            // OSD info is requested only for camera id 0 and only when the configuration adds a
            // thumbnail.
            boolean needOsdInfo = Objects.equals(cameraId, Integer.valueOf(0)) && mCompressConfiguration.isAddThumbnail();

            metadata = JpegUtils.e0(inputInfo, jpegCamCaps,
                    mCompressConfiguration.getExtJpegMetadata(), customData, needOsdInfo);
        } else {
            // A missing picture size falls back to 0x0 rather than failing.
            Size size = Optional.ofNullable(inputInfo.o()).orElse(new Size(0, 0));
            metadata = new JpegUtils.JpegMetadata(size.getWidth(), size.getHeight(), true);
        }

        DirectBuffer encodedPicture = nativeCall(NATIVE_COMMAND_JPEG_NODE_START_ENCODING, mCompressConfiguration,
                inputImageBuffer, metadata);

        if (encodedPicture == null) {
            CLog.f(EXTERNAL_JPEG_TAG, "encode failed");
            mNodeCallback.onError(PROCESSING_FAIL);
        }
        return encodedPicture;
    }

    private ImageBuffer getInputImageBuffer(ImageBuffer pictureImage, ExtraBundle customData, ImageInfo imageInfo) {
        // Cropping happens only when the bundle flag is exactly Boolean.TRUE; otherwise the source
        // stride and height slice are passed through unchanged.
        if (Objects.equals(Boolean.TRUE, customData.k(ExtraBundle.P))) {
            pictureImage = getValidImageRegionBuffer(pictureImage, imageInfo);
        } else {
            mCompressConfiguration.setRowStride(imageInfo.q().getRowStride());
            mCompressConfiguration.setHeightSlice(imageInfo.q().getHeightSlice());
        }
        return pictureImage;
    }

    private ImageBuffer getValidImageRegionBuffer(ImageBuffer pictureImage, ImageInfo imageInfo) {
        CLog.j(EXTERNAL_JPEG_TAG, "getValidImageRegionBuffer: Crop Input Image to Valid Image Region");
        Rect validImageRegion = (Rect) SemCaptureResult.b(imageInfo.i(), SemCaptureResult.X1);

        // An invalid region keeps the whole picture and its own stride.
        if (ImageUtils.isInvalidRect(validImageRegion)) {
            CLog.j(EXTERNAL_JPEG_TAG, "getValidImageRegionBuffer: Valid Image Region is null or invalid. so, it made by input picture size.");
            mCompressConfiguration.setRowStride(imageInfo.q().getRowStride());
            mCompressConfiguration.setHeightSlice(imageInfo.q().getHeightSlice());
            return pictureImage;
        }

        Size validImageSize = new Size(validImageRegion.width(), validImageRegion.height());

        // The region is treated as tightly packed, so row stride equals width and height slice
        // equals height; when no copy is made below, the source stride is kept instead.
        mCompressConfiguration.setRowStride(validImageRegion.width());
        mCompressConfiguration.setHeightSlice(validImageRegion.height());

        Size pictureSize = imageInfo.o();
        Objects.requireNonNull(pictureSize);

        // A copy is made only when the sizes differ; for example a 4000x3000 picture with a
        // 4000x2992 region gets a new direct buffer sized by getNV21BufferSize for 4000x2992,
        // holding the leading bytes of the source.
        if (!validImageSize.equals(pictureSize)) {
            int nv21BufferSize = ImageUtils.getNV21BufferSize(validImageSize);
            ByteBuffer yuvLegacyNv21Buffer = pictureImage.rentByteBuffer();

            ByteBuffer directByteBuffer = ByteBuffer.allocateDirect(nv21BufferSize);
            // The rented buffer's limit is saved so it can be restored after the copy, leaving the
            // source as it was before it is returned.
            int limit = yuvLegacyNv21Buffer.limit();

            ((Buffer) yuvLegacyNv21Buffer).limit(nv21BufferSize);
            // Copies bytes from the source's position up to the temporary limit, which is
            // nv21BufferSize.
            directByteBuffer.put(yuvLegacyNv21Buffer);

            ((Buffer) yuvLegacyNv21Buffer).limit(limit);
            ((Buffer) yuvLegacyNv21Buffer).rewind();

            // Returned only after its limit and position are restored.
            pictureImage.returnByteBuffer(yuvLegacyNv21Buffer);

            // The new buffer keeps the original image info except for size and stride, which both
            // become the region's, matching the tight packing set above.
            pictureImage = ImageBuffer.l(directByteBuffer, false,
                    ImageInfo.g(pictureImage.e(),
                            (p) -> {
                                p.A(validImageSize);
                                p.C(new StrideInfo(new Size(validImageRegion.width(), validImageRegion.height())));
                            }
                    ));
            // put advanced the direct buffer to its end, so the wrapper is rewound for readers to
            // start at offset zero.
            pictureImage.rewind();
            CLog.l(EXTERNAL_JPEG_TAG, "getValidImageRegionBuffer: Picture Size=%s, Valid Image Region=%s", pictureSize, validImageRegion);
        } else {
            CLog.j(EXTERNAL_JPEG_TAG, "getValidImageRegionBuffer: Valid Image Region and input picture size are the same.");
            // Same-size case overrides the region-based stride values set above with the source's
            // own.
            mCompressConfiguration.setRowStride(imageInfo.q().getRowStride());
            mCompressConfiguration.setHeightSlice(imageInfo.q().getHeightSlice());
        }
        return pictureImage;
    }

    private boolean isCompressedFormat(ImgFormat format) {
        return ImgFormat.JPEG == format;
    }

    private boolean isUncompressedFormat(ImgFormat format) {
        // Only these three formats are encoded; any other non-JPEG format passes through
        // unprocessed.
        return format == ImgFormat.FLEX_RGBA_8888 || format == ImgFormat.YUV_420_888 || format == ImgFormat.NV21;
    }

    private ImageBuffer processForResultImageBuffer(ImageBuffer pictureImage,
                                                    ExtraBundle customData,
                                                    int destinationImageFormat,
                                                    BiFunction<ImageBuffer, ExtraBundle, DirectBuffer> imageProcessor) {
        CLog.j(EXTERNAL_JPEG_TAG, "processForResultImageBuffer");

        DirectBuffer resultBuffer = imageProcessor.apply(pictureImage,
                customData);
        if (resultBuffer == null) {
            return null;
        }

        // The result reuses the source image info, and its format is then switched to the
        // destination format so later nodes see the converted type.
        pictureImage = ImageBuffer.k(resultBuffer, pictureImage.e());
        pictureImage.e().w(destinationImageFormat);

        return pictureImage;
    }

    private ImageBuffer processPictureInternal(ImageBuffer pictureImage, ExtraBundle customData) {
        // Without a configuration nothing is processed; CONFIGURATION_FAIL is reported and null
        // returned.
        if (mCompressConfiguration == null) {
            CLog.f(EXTERNAL_JPEG_TAG, "processPictureInternal: failed because compressConfiguration is null");
            mNodeCallback.onError(CONFIGURATION_FAIL);
            return null;
        }
        // Runs before the main conversion so the extra buffer is derived from the unchanged input.
        putExtraImageBuffer(pictureImage, customData);

        ImgFormat sourceImageFormat = pictureImage.e().l();
        // When neither branch matches, such as JPEG input under an encode configuration, the
        // picture is returned unchanged.
        if (isUncompressedFormat(sourceImageFormat)
                && mCompressConfiguration.isEncodeCompressType()) {
            pictureImage = processForResultImageBuffer(
                    pictureImage,
                    customData,
                    ImageFormat.JPEG,
                    this::encode);
        } else if (isCompressedFormat(sourceImageFormat)
                && mCompressConfiguration.isDecodeCompressType()) {
            pictureImage = processForResultImageBuffer(
                    pictureImage,
                    customData,
                    ImageFormat.YUV_420_888,
                    this::decode);
        }
        return pictureImage;
    }

    private void putExtraImageBuffer(ImageBuffer pictureImage, ExtraBundle customData) {
        // Keeping the origin image requires both the bundle flag set to TRUE and support in the
        // configuration.
        boolean needKeepOriginImage = Objects.equals(Boolean.TRUE,
                customData.k(ExtraBundle.a0));
        boolean processKeepImage = mCompressConfiguration.isSupportedKeepOriginImage()
                && needKeepOriginImage;

        if (!processKeepImage) {
            CLog.j(EXTERNAL_JPEG_TAG, "putExtraImageBuffer skip - needKeepOriginImage: "
                    + needKeepOriginImage);
            return;
        }
        CLog.j(EXTERNAL_JPEG_TAG, "putExtraImageBuffer E");

        boolean hasExtraImageBuffer = customData.k(ExtraBundle.h) != null;
        boolean isNonDestructionProcessed =
                customData.k(ExtraBundle.e0) != null;
        // An extra buffer already present, or a non-destruction result, is never overwritten.
        if (hasExtraImageBuffer || isNonDestructionProcessed) {
            CLog.l(EXTERNAL_JPEG_TAG, "putExtraImageBuffer skip - hasExtraImageBuffer %s, "
                            + "isNonDestructionProcessed %s",
                    hasExtraImageBuffer, isNonDestructionProcessed);
            return;
        }

        ImgFormat sourceImageFormat = pictureImage.e().l();
        // Default keeps the source format, used when no conversion applies below.
        int destinationImageFormat = sourceImageFormat.p();
        BiFunction<ImageBuffer, ExtraBundle, DirectBuffer> processFunction = null;
        // Converts in the opposite direction to the main path: JPEG under an encode configuration
        // is decoded to YUV, and YUV or NV21 under a decode configuration is encoded to JPEG; for
        // example an RGBA picture matches no case and is stored with its own format.
        switch (sourceImageFormat) {
            case JPEG:
                if (mCompressConfiguration.isEncodeCompressType()) {
                    destinationImageFormat = ImageFormat.YUV_420_888;
                    processFunction = this::decode;
                }
                break;
            case YUV_420_888:
            case NV21:
                if (mCompressConfiguration.isDecodeCompressType()) {
                    destinationImageFormat = ImageFormat.JPEG;
                    processFunction = this::encode;
                }
                break;
        }

        // Without a process function this buffer is stored as it is; otherwise it is the input
        // handed to encode or decode.
        ImageBuffer resultImageBuffer = ImageBuffer.b(pictureImage);

        if (processFunction != null) {
            // An encode here also rewrites the configuration's input format and strides.
            DirectBuffer resultBuffer = processFunction.apply(resultImageBuffer, customData);
            // On failure nothing is stored, and encode or decode has already reported
            // PROCESSING_FAIL, yet main processing still continues.
            if (resultBuffer == null) {
                CLog.t(EXTERNAL_JPEG_TAG, "putExtraImageBuffer X - failed");
                return;
            }
            resultImageBuffer = ImageBuffer.k(resultBuffer, pictureImage.e());
        }
        resultImageBuffer.e().w(destinationImageFormat);

        // Storing under this key also makes later calls skip, through the hasExtraImageBuffer
        // check.
        customData.w(ExtraBundle.h, resultImageBuffer);
        CLog.j(EXTERNAL_JPEG_TAG, "putExtraImageBuffer X");
    }

    /**
     * Getter method for {@link NodeCallback} object.
     */
    public static NodeCallback getNodeCallback(ExternalJpegNode ejn) {
        return ejn.mNodeCallback;
    }

    @Override
    public int getJpegSqueezerVersion() {
        return nativeCall(NATIVE_COMMAND_JPEG_NODE_GET_JPEG_SQUEEZER_VERSION).intValue();
    }

    @Override
    public void onDeinitialized() {
        super.onDeinitialized();
        // After this, processing reports CONFIGURATION_FAIL until a new configuration is set.
        mCompressConfiguration = null;
    }

    @Override
    public synchronized void onInitialized(Map<NativeNode.Command<?>, Object[]> initParams) {
        super.onInitialized(initParams);
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer picture, ExtraBundle customData) {
        CLog.l(EXTERNAL_JPEG_TAG, "processPictureJpeg E: picture [%s], strideInfo [%s]", picture, picture.e().q());
        // All three entry points share this path; the conversion is chosen from the picture's
        // format field, not from which entry point was called.
        picture = processPictureInternal(picture, customData);

        CLog.j(EXTERNAL_JPEG_TAG, "processPictureJpeg X");
        return picture;
    }

    @Override
    public ImageBuffer processPictureRgba(ImageBuffer picture, ExtraBundle customData) {
        CLog.l(EXTERNAL_JPEG_TAG, "processPictureRgba E: picture [%s], strideInfo [%s]", picture, picture.e().q());
        picture = processPictureInternal(picture, customData);

        CLog.j(EXTERNAL_JPEG_TAG, "processPictureRgba X");
        return picture;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer picture, ExtraBundle customData) {
        CLog.l(EXTERNAL_JPEG_TAG, "processPictureYuv E: picture [%s], strideInfo [%s]", picture, picture.e().q());
        picture = processPictureInternal(picture, customData);

        CLog.j(EXTERNAL_JPEG_TAG, "processPictureYuv X");
        return picture;
    }

    @Override
    public synchronized void setCompressConfiguration(CompressConfiguration cc) {
        ConditionChecker.m(cc, "compressConfiguration");
        // Replaces any earlier configuration; the next picture reads and mutates this object.
        mCompressConfiguration = cc;
    }

}
