/*
 * Turns camera pictures into HEIF files and back as one node of a processing pipeline, steered by
 * a CompressConfiguration that must be set before any picture arrives. YUV and RGBA pictures go
 * through processPictureEncode, then processForResultImageBuffer, encode and makeHeif; makeHeif
 * builds a thumbnail, reports it through NodeCallback, attaches Exif, ICC and debug data, and runs
 * SemHeifConverter. HEIC pictures go through processPictureHeic and are decoded by a native
 * command when the configuration asks for decoding. Before either path runs, putExtraImageBuffer
 * may store a second copy of the picture in the ExtraBundle, converted to the other form. Every
 * failure is reported through NodeCallback.onError and usually yields null.
 */
package com.samsung.android.camera.core2.node;

import android.graphics.ImageFormat;
import android.hardware.HardwareBuffer;
import android.hardware.camera2.CaptureResult;
import android.util.Size;
import android.util.TimingLogger;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.CompressConfiguration;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.metadata.node.HeifNodeCaptureMetadata;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.ImgFormat;
import com.samsung.android.camera.core2.util.JpegUtils;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.media.heif.SemHeifConfig;
import com.samsung.android.media.heif.SemHeifConverter;
import com.samsung.android.media.heif.SemInputImage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;

public class SecHeifNode extends Node {

    private static final CLog.Tag SEC_HEIF_TAG = new CLog.Tag("SecHeifNode");

    /**
     * Native decode command with id 1; its argument classes DirectBuffer, Size and Integer match
     * the order decode passes picture, image size and capacity.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_HEIF_NODE_START_DECODING = new NativeNode.Command<DirectBuffer>(
        1, DirectBuffer.class, Size.class, Integer.class) {
    };

    /**
     * ERROR_UNKNOWN.
     */
    private static final int ERROR_UNKNOWN = 0;

    /**
     * Target long side for a recalculated thumbnail; makeHeif also uses the width as the minimum a
     * requested thumbnail may have before it is recalculated.
     */
    private static final int DEFAULT_JPEG_THUMBNAIL_WIDTH = 512;
    private static final int DEFAULT_JPEG_THUMBNAIL_HEIGHT = 512;
    /**
     * Largest allowed gap between the picture's and the requested thumbnail's width/height ratios
     * before the thumbnail size is recalculated.
     */
    private static final float THUMBNAIL_RATIO_TOLERANCE = 0.1f;

    /**
     * Callback for notifying errors and delivering thumbnail images.
     */
    private final NodeCallback mNodeCallback;

    /**
     * Whether the thumbnail callback is enabled.
     */
    private boolean mEnableThumbnailCallback = true;

    /**
     * Exif data of the last encoded picture.
     */
    private byte[] mExifBuffer;

    /**
     * Copy of the original image, stored in the extra bundle.
     */
    private DirectBuffer mOriginBuffer;

    /**
     * Fallback capability for Exif and ICC data; makeHeif prefers the one carried in the bundle
     * under ExtraBundle.b and reconfigure replaces this one.
     */
    private CamCapability mCamCapability;

    /**
     * CompressConfiguration.
     */
    private CompressConfiguration mCompressConfiguration;

    /**
     * Create an instance.
     *
     * @param camCapability camera capability information
     * @param callback      the callback for notifying error and supporting thumbnail callback
     */
    public SecHeifNode(CamCapability camCapability, NodeCallback callback) {
        super(300, SEC_HEIF_TAG, true);
        ConditionChecker.m(callback, "callback");

        mNodeCallback = callback;
        mCamCapability = camCapability;
    }

    /**
     * Asks the pipeline for HEIF-specific metadata built from the incoming request.
     */
    @Override
    public CaptureMetadata getRequiredCaptureMetadata(CaptureMetadata captureRequest) {
        return new HeifNodeCaptureMetadata(captureRequest.c());
    }

    /**
     * The YUV and RGBA entry points share one encode path and hold the node's lock, so they never
     * overlap each other, setCompressConfiguration or the origin-buffer clearing in deinitialize.
     */
    @Override
    public synchronized ImageBuffer processPictureYuv(ImageBuffer picture, ExtraBundle bundle) {
        return processPictureEncode(picture, bundle);
    }

    @Override
    public synchronized ImageBuffer processPictureRgba(ImageBuffer picture, ExtraBundle bundle) {
        return processPictureEncode(picture, bundle);
    }

    /**
     * Unlike the encode entry points this one takes no lock. When the configuration does not ask
     * for decoding, the HEIC picture is returned as it came in.
     */
    @Override
    public ImageBuffer processPictureHeic(ImageBuffer picture, ExtraBundle bundle) {
        CLog.l(SEC_HEIF_TAG, "processPictureHeic E: picture [%s], strideInfo [%s]", picture, picture.e().q());

        if (mCompressConfiguration == null) {
            CLog.f(SEC_HEIF_TAG, "processPictureHeic X: failed because compressConfiguration is null.");
            mNodeCallback.onError(ERROR_UNKNOWN);
            return null;
        }

        // Runs before decoding so the extra copy is taken from the still-compressed input.
        putExtraImageBuffer(picture, bundle);
        if (mCompressConfiguration.isDecodeCompressType()) {
            picture = processForResultImageBuffer(picture, bundle,
                HardwareBuffer.YCBCR_420_888, (input, extra) -> decode(input, extra));
        }

        CLog.j(SEC_HEIF_TAG, "processPictureHeic X");
        return picture;
    }

    /**
     * Called only as a processor, from processPictureEncode or putExtraImageBuffer. It copies the
     * original first when the bundle asks for it, then checks the format and size, because
     * makeHeif needs a known size for both the thumbnail and the converter.
     */
    private ImageBuffer encode(ImageBuffer picture, ExtraBundle bundle) {
        CLog.l(SEC_HEIF_TAG, "encode E: picture [%s]", picture);
        storeOriginalImage(picture, bundle);

        ImgFormat format = picture.e().l();
        // Unsupported formats return null without calling onError.
        if (format != ImgFormat.NV21 && format != ImgFormat.YUV_420_888
            && format != ImgFormat.FLEX_RGBA_8888) {
            CLog.h(SEC_HEIF_TAG, "encode X: failed due to unsupported format(%s)", format);
            return null;
        }

        if (picture.e().o() == null) {
            CLog.f(SEC_HEIF_TAG, "encode X: failed because imageSize is null");
            mNodeCallback.onError(ERROR_UNKNOWN);
            return null;
        }

        // makeHeif returns null on failure after calling onError, and null is passed on in that
        // case.
        ImageBuffer encodedPicture = makeHeif(picture, bundle);

        CLog.j(SEC_HEIF_TAG, "encode X");
        return encodedPicture;
    }

    /**
     * Encodes in place: SemHeifConverter writes the result into the rented picture buffer, and the
     * encoded bytes are then copied into a new buffer whose length is exactly the encoded size.
     * Both the failure exit and the success exit return the rented buffer.
     */
    private ImageBuffer makeHeif(ImageBuffer picture, ExtraBundle extraBundle) {
        TimingLogger log = new TimingLogger("SecHeifNodeTiming", "process heif");

        ImageInfo imageInfo = picture.e();
        CaptureMetadata metadata = imageInfo.i();
        // A picture without orientation metadata is encoded with rotation 0.
        int orientation = Optional.ofNullable(
            SemCaptureResult.b(metadata, CaptureResult.JPEG_ORIENTATION)).orElse(0);
        Size imageSize = Objects.requireNonNull(imageInfo.o());
        StrideInfo strideInfo = imageInfo.q();

        // A capability carried in the bundle takes priority over the node's own one.
        CamCapability camCapability = Optional.ofNullable(
            extraBundle.k(ExtraBundle.b))
            .orElse(mCamCapability);

        ImgFormat format = imageInfo.l();

        // A missing thumbnail size throws NullPointerException out of makeHeif instead of going
        // through onError.
        Size jpegThumbnailSize = Objects.requireNonNull(
            SemCaptureResult.b(metadata, CaptureResult.JPEG_THUMBNAIL_SIZE),
            "makeHeif - JPEG_THUMBNAIL_SIZE is null");

        CLog.j(SEC_HEIF_TAG, "processPicture - " + "jpegThumbnailSize: " + jpegThumbnailSize);

        // Recalculate the thumbnail size when its ratio differs from the picture or it is too small.
        if (Math.abs((imageSize.getWidth() / (float) imageSize.getHeight()) - (
            jpegThumbnailSize.getWidth() / (float) jpegThumbnailSize.getHeight())) > THUMBNAIL_RATIO_TOLERANCE
            || jpegThumbnailSize.getWidth() < DEFAULT_JPEG_THUMBNAIL_WIDTH) {
            CLog.j(SEC_HEIF_TAG, "processPicture - "
                + "Original picture ratio is different with thumbnail ratio or too small");

            // The long side becomes 512 and the short side scales with integer division, then
            // rounds down to even. Example: 4000x2260 gives 512*2260/4000 = 289, which becomes 288
            // for a 512x288 thumbnail. A 3000x4000 portrait picture gives 384x512.
            if (imageSize.getWidth() >= imageSize.getHeight()) {
                int height = DEFAULT_JPEG_THUMBNAIL_WIDTH * imageSize.getHeight() / imageSize.getWidth();
                if (height % 2 != 0) {
                    height -= 1;
                }
                jpegThumbnailSize = new Size(DEFAULT_JPEG_THUMBNAIL_WIDTH, height);
            } else {
                int width = DEFAULT_JPEG_THUMBNAIL_HEIGHT * imageSize.getWidth() / imageSize.getHeight();
                if (width % 2 != 0) {
                    width -= 1;
                }
                jpegThumbnailSize = new Size(width, DEFAULT_JPEG_THUMBNAIL_HEIGHT);
            }
            CLog.j(SEC_HEIF_TAG, "processPicture - Thumbnail size is changed to " + jpegThumbnailSize);
        }
        CLog.l(SEC_HEIF_TAG, "processPicture - imageSize %s, %s, format %s, thumbnailSize %s"
                + ", orientation %d",
            imageSize, strideInfo, format, jpegThumbnailSize, orientation);

        // Rented buffer: it also receives the encoded output and must be handed back with
        // returnByteBuffer on every exit below.
        ByteBuffer pictureBuffer = picture.rentByteBuffer();
        log.addSplit("get picture buffer");

        ByteBuffer thumbnailBuffer;
        // input image format passed to SemInputImage and SemHeifConverter
        int heifFormat;
        // heifFormat is given to both SemInputImage objects and to
        // SemHeifConverter.Factory.create, so the images and the converter agree on the input
        // layout.
        if (format == ImgFormat.FLEX_RGBA_8888) {
            heifFormat = 5;
            thumbnailBuffer = ByteBuffer.allocateDirect(ImgFormat.FLEX_RGBA_8888.m(
                jpegThumbnailSize, null));
            log.addSplit("allocate thumbnailBuffer");
            boolean success = ImageUtils.quramResizeRGBA(pictureBuffer,
                thumbnailBuffer, imageSize.getWidth(), imageSize.getHeight(),
                jpegThumbnailSize.getWidth(), jpegThumbnailSize.getHeight(), false);
            log.addSplit("quramResizeRGBA for thumbnail");

            // A thumbnail is only embedded in the HEIF when resizing succeeded and the callback is
            // enabled. Otherwise the buffer is dropped and the file is written without one.
            if (success && mEnableThumbnailCallback) {
                DirectBuffer thumbnailForCallback = DirectBuffer.wrap(thumbnailBuffer, false);
                // Rewound so the callback reads the thumbnail from its first byte.
                thumbnailForCallback.rewind();
                mNodeCallback.onThumbnail(thumbnailForCallback, ImageFormat.FLEX_RGBA_8888, jpegThumbnailSize);
            } else {
                ((Buffer) thumbnailBuffer).clear();
                thumbnailBuffer = null;
            }
        } else {
            heifFormat = 2;
            thumbnailBuffer = ByteBuffer.allocateDirect(ImageUtils.getNV21BufferSize(jpegThumbnailSize));
            log.addSplit("allocate thumbnailBuffer");
            // The source is read with its row stride and slice height, while the thumbnail is
            // written packed. The packed thumbnail therefore needs no stride settings later,
            // unlike primaryImage.
            boolean success = ImageUtils.quramResizeNV21ToPackedNV21(DirectBuffer.wrap(pictureBuffer, false),
                    DirectBuffer.wrap(thumbnailBuffer, false),
                    imageSize.getWidth(), imageSize.getHeight(),
                    strideInfo.getRowStride(), strideInfo.getHeightSlice(),
                    jpegThumbnailSize.getWidth(), jpegThumbnailSize.getHeight());
            log.addSplit("quramResizeNV21 for thumbnail");

            if (success && mEnableThumbnailCallback) {
                DirectBuffer thumbnailForCallback = DirectBuffer.wrap(thumbnailBuffer, false);
                thumbnailForCallback.rewind();
                // The packed NV21 thumbnail is reported to the callback as
                // ImageFormat.YUV_420_888.
                mNodeCallback.onThumbnail(thumbnailForCallback, ImageFormat.YUV_420_888, jpegThumbnailSize);
            } else {
                ((Buffer) thumbnailBuffer).clear();
                thumbnailBuffer = null;
            }
        }

        log.addSplit("send thumbnail to app");

        SemInputImage primaryImage = new SemInputImage(pictureBuffer, imageSize.getWidth(), imageSize.getHeight(),
            heifFormat);
        // Stride and slice height tell the converter how to step over padding in the full-size
        // buffer.
        primaryImage.setStride(strideInfo.getRowStride());
        primaryImage.setSliceHeight(strideInfo.getHeightSlice());
        primaryImage.setRotationDegree(orientation);
        SemHeifConfig heifConfig = new SemHeifConfig(primaryImage);

        SemInputImage thumbnailImage = null;
        if (thumbnailBuffer != null) {
            CLog.j(SEC_HEIF_TAG, "processPicture - add thumbnail");
            thumbnailImage = new SemInputImage(thumbnailBuffer, jpegThumbnailSize.getWidth(),
                jpegThumbnailSize.getHeight(), heifFormat);
            thumbnailImage.setRotationDegree(orientation);
            heifConfig.setThumbnailImage(thumbnailImage);
        }

        log.addSplit("make HeifImage.Builder and set thumbnail");

        // get exif data and setExif
        JpegUtils.JpegCamCapability exifCamCapability = new JpegUtils.JpegCamCapability.Builder(camCapability).k()
            .g().i()
            .l().m().f();
        // When no Exif metadata comes back, the HEIF gets no Exif, no ICC profile and no debug
        // info.
        JpegUtils.JpegMetadata exifMetadata = JpegUtils.d0(imageInfo, extraBundle, exifCamCapability, null, false);
        if (exifMetadata != null) {
            // Kept in a field until the next encode or deinitialize.
            mExifBuffer = ImageUtils.getExifDataBuffer(exifMetadata);

            if (mExifBuffer != null && mExifBuffer.length > 0) {
                CLog.j(SEC_HEIF_TAG, "processPicture - add exif");
                heifConfig.setExifData(mExifBuffer, 0, mExifBuffer.length);
            }

            byte[] profile = camCapability.h1();
            if (profile != null) {
                CLog.j(SEC_HEIF_TAG, "processPicture - add iccProfile");
                // The profile is copied into a direct buffer and rewound to position 0. The same
                // buffer is shared by the primary image and the thumbnail.
                ByteBuffer iccProfileBuffer = ByteBuffer.allocateDirect(profile.length);
                iccProfileBuffer.put(profile);
                ((Buffer) iccProfileBuffer).rewind();
                primaryImage.setIccProfile(iccProfileBuffer);

                if (thumbnailImage != null) {
                    SemInputImage finalThumbnailImage = thumbnailImage;
                    Optional.ofNullable(finalThumbnailImage).ifPresent(thumbImage ->
                        thumbImage.setIccProfile(iccProfileBuffer)
                    );
                }
            }

            // set cameraInfo
            setDebugInfo(heifConfig, exifMetadata);
        }
        log.addSplit("make & set Exif data");

        int heifSize = 0;
        // try-with-resources closes the converter even when a step throws. The calls must run in
        // the order initialize, convert, deinitialize.
        try (SemHeifConverter capture = SemHeifConverter.Factory.create(heifFormat, 100)) {

            log.addSplit("HeifCapture create");

            capture.initialize();
            log.addSplit("HeifCapture start");
            // convert returns the encoded byte count; a value of 0 or less means failure.
            heifSize = capture.convert(heifConfig, pictureBuffer);
            log.addSplit("HeifCapture stop");

            capture.deinitialize();

        } catch (Exception e) {
            // After an exception heifSize stays 0, so the check below fails and reports error code
            // 0.
            CLog.f(SEC_HEIF_TAG, "processPicture : Error in SemHeifConverter - " + e);
        }

        if (heifSize <= 0) {
            CLog.f(SEC_HEIF_TAG, "processPicture X: failed to encode HEIF");
            picture.returnByteBuffer(pictureBuffer);
            // The error code passed on is the converter's own return value: 0 after an exception
            // or a zero result, or the negative value convert returned.
            mNodeCallback.onError(heifSize);
            return null;
        }

        // convert writes the encoded result over the start of pictureBuffer, so the limit is
        // lowered to heifSize and only the encoded bytes are copied out.
        ((Buffer) pictureBuffer).limit(heifSize);
        CLog.j(SEC_HEIF_TAG, "processPicture - HEIF , size = " + pictureBuffer.limit());

        // Builds new info for the result with ImageFormat.HEIC and StrideInfo.EMPTY_STRIDE_INFO,
        // because compressed bytes have no row layout, and carries the size and metadata over from
        // the input.
        ImageInfo heifInfo = ImageInfo.f((Consumer<ImageInfo>) tmpInfo -> {
            tmpInfo.A(imageInfo.o());
            tmpInfo.w(ImageFormat.HEIC);
            tmpInfo.D(imageInfo.r());
            tmpInfo.t(imageInfo.i());
            tmpInfo.C(StrideInfo.EMPTY_STRIDE_INFO);
        });

        // Sized to exactly heifSize bytes. The copy reads positions 0 to limit of the rented
        // buffer, and the rewind lets consumers read from the start.
        ImageBuffer resultBuffer = ImageBuffer.a(pictureBuffer.limit(), heifInfo);
        resultBuffer.put(pictureBuffer);
        resultBuffer.rewind();

        // Returned only after the copy, since resultBuffer is filled from this buffer.
        picture.returnByteBuffer(pictureBuffer);

        log.addSplit("return heif");
        log.dumpToLog();

        return resultBuffer;
    }

    /**
     * When the size is missing, the error is reported but the input picture is passed through
     * unchanged. When the native decode fails, null is returned instead.
     */
    private DirectBuffer decode(ImageBuffer picture, ExtraBundle extraBundle) {
        if (picture.e().o() == null) {
            CLog.f(SEC_HEIF_TAG, "decode failed : imageSize is null");
            mNodeCallback.onError(ERROR_UNKNOWN);
            return picture;
        }

        CLog.l(SEC_HEIF_TAG, "decode : picture [%s] ", picture);

        ImageInfo imageInfo = picture.e();
        // The buffer's capacity is passed as the input length, so the native side receives the
        // whole buffer rather than a length it has to work out.
        DirectBuffer result = (DirectBuffer) nativeCall(NATIVE_COMMAND_HEIF_NODE_START_DECODING,
            picture, imageInfo.o(), picture.capacity());

        if (result == null) {
            CLog.f(SEC_HEIF_TAG, "decode failed");
            mNodeCallback.onError(ERROR_UNKNOWN);
        }

        return result;
    }

    /**
     * Joins a processor's raw result to the input picture's image info through ImageBuffer.k, then
     * applies imageFormat to that info so later nodes see the converted format. A null processor
     * result makes the whole step return null.
     */
    private ImageBuffer processForResultImageBuffer(ImageBuffer picture, ExtraBundle extraBundle,
        int imageFormat, BiFunction<ImageBuffer, ExtraBundle, DirectBuffer> processor) {
        CLog.j(SEC_HEIF_TAG, "processForResultImageBuffer");
        DirectBuffer processorResult = processor.apply(picture, extraBundle);
        if (processorResult == null) {
            return null;
        }

        ImageBuffer imageBuffer = ImageBuffer.k(processorResult, picture.e());
        imageBuffer.e().w(imageFormat);

        return imageBuffer;
    }

    /**
     * Used only when the bundle's ExtraBundle.a0 entry is Boolean.TRUE. mOriginBuffer is reused
     * while capacities match and reallocated when they differ. Example: a 12000000-byte picture
     * after an 18000000-byte one triggers a new allocation.
     */
    private void storeOriginalImage(ImageBuffer picture, ExtraBundle extraBundle) {
        boolean needKeepOriginImage = Objects.equals(Boolean.TRUE,
            extraBundle.k(ExtraBundle.a0));
        if (needKeepOriginImage) {
            if (mOriginBuffer == null || mOriginBuffer.capacity() != picture.capacity()) {
                CLog.j(SEC_HEIF_TAG, "alloc original image for store");
                mOriginBuffer = DirectBuffer.allocate(picture.capacity());
            }
            mOriginBuffer.rewind();
            // The picture and the copy are both rewound afterwards, so the encoder and any
            // consumer of the copy start reading at position 0.
            picture.get(mOriginBuffer);
            picture.rewind();
            mOriginBuffer.rewind();

            CLog.j(SEC_HEIF_TAG, "picture.getImageInfo() : " + picture.e());
            extraBundle.w(ExtraBundle.h, ImageBuffer.k(mOriginBuffer, picture.e()));
            // Set to FALSE so a later pass over the same bundle does not copy again.
            extraBundle.w(ExtraBundle.a0, Boolean.FALSE);
        } else {
            // With no copy requested, the previous copy is released.
            mOriginBuffer = null;
        }
    }

    /**
     * Each call first needs setCompressConfiguration. When the configuration does not ask for
     * encoding, the picture passes through untouched apart from any extra copy put in the bundle.
     */
    private ImageBuffer processPictureEncode(ImageBuffer picture, ExtraBundle bundle) {
        CLog.l(SEC_HEIF_TAG, "processPictureEncode E: picture [%s], strideInfo [%s]",
            picture, picture.e().q());

        if (mCompressConfiguration == null) {
            CLog.f(SEC_HEIF_TAG, "processPictureEncode X: failed because compressConfiguration is null");
            mNodeCallback.onError(ERROR_UNKNOWN);
            return null;
        }

        putExtraImageBuffer(picture, bundle);

        if (mCompressConfiguration.isEncodeCompressType()) {
            picture = processForResultImageBuffer(picture, bundle, ImageFormat.HEIC, (input, extra) -> encode(input, extra));
        }

        CLog.j(SEC_HEIF_TAG, "processPictureEncode X");
        return picture;
    }

    /**
     * Stores a second form of the picture under ExtraBundle.h. A HEIC input is decoded to
     * YCBCR_420_888 when the configuration encodes, and an NV21 or YUV_420_888 input is encoded to
     * HEIC when it decodes. Any other pairing, including RGBA, keeps the picture in its own
     * format. An existing ExtraBundle.h or ExtraBundle.e0 entry makes the method skip entirely.
     */
    private void putExtraImageBuffer(ImageBuffer picture, ExtraBundle bundle) {
        boolean needKeepOriginImage = Objects.equals(Boolean.TRUE, bundle.k(
            ExtraBundle.a0));

        // keeping the origin image is not supported or not requested
        if (!mCompressConfiguration.isSupportedKeepOriginImage() || !needKeepOriginImage) {
            CLog.j(SEC_HEIF_TAG, "putExtraImageBuffer skip - " +
                "needKeepOriginImage: " + needKeepOriginImage);
            return;
        }

        CLog.j(SEC_HEIF_TAG, "putExtraImageBuffer E");

        boolean hasExtraImageBuffer = (bundle.k(ExtraBundle.h) != null);
        boolean isNonDestructionProcessed = (bundle.k(ExtraBundle.e0) != null);
        if (hasExtraImageBuffer || isNonDestructionProcessed) {
            CLog.l(SEC_HEIF_TAG, "putExtraImageBuffer skip - hasExtraImageBuffer %s"
                    + ", isNonDestructionProcessed %s",
                hasExtraImageBuffer, isNonDestructionProcessed);
            return;
        }

        BiFunction<ImageBuffer, ExtraBundle, DirectBuffer> processor = null;
        ImgFormat imgFormat = picture.e().l();
        // Default format label, used when no conversion applies.
        int imageFormat = imgFormat.p();

        switch (imgFormat) {
            case HEIC:
                if (mCompressConfiguration.isEncodeCompressType()) {
                    processor = (input, extra) -> decode(input, extra);
                    imageFormat = HardwareBuffer.YCBCR_420_888;
                }
                break;
            case NV21:
            case YUV_420_888:
                if (mCompressConfiguration.isDecodeCompressType()) {
                    processor = (input, extra) -> encode(input, extra);
                    imageFormat = ImageFormat.HEIC;
                }
                break;
            default:
                break;
        }

        ImageBuffer extraImageBuffer = ImageBuffer.b(picture);
        if (processor != null) {
            DirectBuffer processorResult = processor.apply(extraImageBuffer, bundle);
            // A failed conversion leaves the bundle without an extra image but does not affect the
            // main picture.
            if (processorResult == null) {
                CLog.t(SEC_HEIF_TAG, "putExtraImageBuffer X - failed");
                return;
            }
            extraImageBuffer = ImageBuffer.k(processorResult, picture.e());
        }

        extraImageBuffer.e().w(imageFormat);
        bundle.w(ExtraBundle.h, extraImageBuffer);
        CLog.j(SEC_HEIF_TAG, "putExtraImageBuffer X");
    }

    /**
     * Reconfigure the node with a new camCapability.
     *
     * @param camCapability new camera capability
     */
    public void reconfigure(CamCapability camCapability) {
        mCamCapability = camCapability;
    }

    /**
     * Builds one block of camera debug data. Each present segment is 0xFF, a marker byte, a
     * two-byte big-endian payload length, then the payload. Example: a 1000-byte APP4 array with
     * no APP5 gives a 1004-byte block starting FF E4 03 E8.
     */
    private void setDebugInfo(SemHeifConfig heifConfig, JpegUtils.JpegMetadata metadata) {
        int debugInfoApp4Size = Optional.ofNullable(metadata.getDebugInfoApp4())
            .map(byteArray -> byteArray.length).orElse(0);
        int debugInfoApp5Size = Optional.ofNullable(metadata.getDebugInfoApp5())
            .map(byteArray -> byteArray.length).orElse(0);

        int totalDebugInfoSize = 0;
        if (debugInfoApp4Size > 0) {
            // The extra 4 bytes hold the marker pair and the length.
            totalDebugInfoSize =  totalDebugInfoSize + debugInfoApp4Size + 4;
        }

        if (debugInfoApp5Size > 0) {
            totalDebugInfoSize =  totalDebugInfoSize + debugInfoApp5Size + 4;
        }

        CLog.e(SEC_HEIF_TAG, "debugInfoApp4Size(%d), debugInfoApp5Size(%d), totalDebugInfoSize(%d)",
            debugInfoApp4Size, debugInfoApp5Size, totalDebugInfoSize);

        if (totalDebugInfoSize > 0) {
            byte[] cameraInfoBytes = new byte[totalDebugInfoSize];
            int offset = 0;
            if (metadata.getDebugInfoApp4() != null) {
                cameraInfoBytes[offset++] = (byte) 0xFF;
                cameraInfoBytes[offset++] = (byte) 0xE4;
                // Only the low 16 bits of the size are written; the shift and cast drop anything
                // above.
                cameraInfoBytes[offset++] = (byte) (debugInfoApp4Size >> 8);
                cameraInfoBytes[offset++] = (byte) (debugInfoApp4Size);
                System.arraycopy(metadata.getDebugInfoApp4(), 0, cameraInfoBytes, offset, debugInfoApp4Size);
                offset =  offset + debugInfoApp4Size;
            }

            if (metadata.getDebugInfoApp5() != null) {
                cameraInfoBytes[offset++] = (byte) 0xFF;
                cameraInfoBytes[offset++] = (byte) 0xE5;
                cameraInfoBytes[offset++] = (byte) (debugInfoApp5Size >> 8);
                cameraInfoBytes[offset++] = (byte) (debugInfoApp5Size);
                System.arraycopy(metadata.getDebugInfoApp5(), 0, cameraInfoBytes, offset, debugInfoApp5Size);
            }

            try {
                CLog.l(SEC_HEIF_TAG, "processPicture - add debugInfo (size %d)", totalDebugInfoSize);
                ByteBuffer cameraInfoBuffer = ByteBuffer.allocateDirect(totalDebugInfoSize);
                cameraInfoBuffer.put(cameraInfoBytes);
                ((Buffer) cameraInfoBuffer).rewind();
                // The method is looked up by reflection, so when it is missing the error is logged
                // and the config stays without debug info.
                Method method = SemHeifConfig.class.getDeclaredMethod("setCameraInfo", ByteBuffer.class);
                method.invoke(heifConfig, cameraInfoBuffer);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                CLog.f(SEC_HEIF_TAG, "fail to setCameraInfo : " + e);
            }
        }
    }

    /**
     * The origin buffer is cleared under the node's lock so this cannot race with
     * storeOriginalImage running inside the synchronized processing methods.
     */
    @Override
    public void deinitialize() {
        super.deinitialize();

        if (mExifBuffer != null) {
            mExifBuffer = null;
        }

        synchronized (this) {
            if (mOriginBuffer != null) {
                mOriginBuffer = null;
            }
        }
    }

    /**
     * setCompressConfiguration.
     *
     * @param compressConfiguration CompressConfiguration
     */
    public synchronized void setCompressConfiguration(CompressConfiguration compressConfiguration) {
        ConditionChecker.m(compressConfiguration, "compressConfiguration");
        mCompressConfiguration = compressConfiguration;
    }

    /**
     * enableThumbnailCallback.
     *
     * @param enable true: enable thumbnail callback
     */
    public synchronized void enableThumbnailCallback(boolean enable) {
        mEnableThumbnailCallback = enable;
    }


    /**
     * Callback for errors and thumbnail images of this node.
     */
    public interface NodeCallback {
        /**
         * onError.
         *
         * @param errorCode error code
         */
        void onError(int errorCode);

        /**
         * onThumbnail.
         *
         * @param rawOrYuvPicture   the picture data buffer.
         * @param imgFormat         the picture format.
         * @param thumbnailSize     thumbnail image size.
         */
        void onThumbnail(DirectBuffer rawOrYuvPicture, int imgFormat, Size thumbnailSize);
    }

}
