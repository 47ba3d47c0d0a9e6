/*
 * Runs a native image codec over captured pictures: YUV, RGBA or P010 input is encoded and JPEG or
 * HEIC input is decoded to YUV, chosen by the usage in the stored CodecConfiguration, while other
 * combinations pass the buffer through unchanged. The HEIC, JPEG and YUV processPicture methods
 * all go through processPictureInternal, which may first store an original-image copy in the
 * ExtraBundle and then calls encode or decode through EncodeDecodeFunction. Subclasses supply
 * encode and can use getInputImageBuffer and getJpegMetadata to prepare strides, cropping and EXIF
 * data. The CodecConfiguration is shared mutable state: setCodecConfiguration must run before
 * processing, and decode and the crop helpers write input format and strides into it before native
 * calls. Capture metadata saved during processing is handed to the native thumbnail callback,
 * which clears it.
 */
package com.samsung.android.camera.core2.node.imageCodec.samsung;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.JpegUtils.JpegCamCapability;
import com.samsung.android.camera.core2.util.JpegUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;

/**
 * Declares the capture metadata keys read here: capture and running physical ids for the camera
 * id, the dynamic shot hint for setShotMode and the valid image region for cropping.
 */
@RequiredCaptureMetadata(
        dependentClasses = {JpegUtils.class},
        keys = {
                CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
                CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_HINT,
                CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID,
                CaptureMetadataKey.SCALER_VALID_IMAGE_REGION,
        }
)
public abstract class SecImageCodecNodeBase extends ImageCodecNodeBase {
    // Native event id under which the constructor registers the thumbnail handler.
    private static final int NATIVE_CALLBACK_THUMBNAIL = 1;
    // Each native command pairs an id with the argument types that follow it, and nativeCall must
    // pass arguments in that order.
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_IMAGE_CODEC_SET_CONFIGURATION = new NativeNode.Command<Void>(1,
            CodecConfiguration.class) {
    };
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_IMAGE_CODEC_SET_SUB_IMAGE_EV_FOR_GAIN_MAP = new NativeNode.Command<Void>(2,
            Integer.class) {
    };
    // Takes buffer info plus JpegMetadata, such as what getJpegMetadata builds, and yields a
    // DirectBuffer.
    protected static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_IMAGE_CODEC_START_ENCODING = new NativeNode.Command<DirectBuffer>(3,
            BufferInfo.class, JpegUtils.JpegMetadata.class) {
    };

    // Takes the compressed buffer, its image size and its byte count, in the order decode passes
    // them.
    protected static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_IMAGE_CODEC_START_DECODING =
            new NativeNode.Command<DirectBuffer>(5,
                    DirectBuffer.class, Size.class, Integer.class) {};

    // Takes the mode computed in setShotMode from the dynamic shot hint.
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_IMAGE_CODEC_SET_DS_MODE = new NativeNode.Command<Void>(
            6, Integer.class) {
    };
    // Takes the single flag that setDistortionApplied ORs together from three extras.
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_DISTORTION_APPLIED = new NativeNode.Command<Void>(
            7, Boolean.class) {
    };


    // Reads the string camera id (the running physical id) from the image's capture metadata.
    public static String getCaptureResultString(ImageInfo imageinfo) {
        return (String) SemCaptureResult.getMetadataValue(imageinfo.getCaptureMetadata(), SemCaptureResult.runningPhysicalId);
    }

    // Used as the mutator when deriving ImageInfo for a cropped buffer: the size becomes the crop
    // size and the stride info is built from a Size of the region's width and height, so a
    // 4000x3000 region gives stride info from 4000x3000 whatever the source stride was.
    public static void applyValidRegion(Size imageSize, Rect validImageRegion, ImageInfo imageInfo) {
        imageInfo.setSize(imageSize);
        imageInfo.setStrideInfo(new StrideInfo(new Size(validImageRegion.width(), validImageRegion.height())));
    }

    // Method-reference target in getJpegMetadata that turns the capture physical id into the
    // camera id string, for example 2 into "2".
    public static String toDecimalString(Integer value) {
        return Integer.toString(value);
    }

    // Receives thumbnails and error codes: 1 when no configuration is set, 2 when decoding fails.
    protected final ImageCodecNodeCallback mNodeCallback;

    // Set by setCodecConfiguration and cleared in onDeinitialized; processing writes input format
    // and strides into this same object, so the object the caller passed in is changed too.
    protected CodecConfiguration mCodecConfiguration;

    // Metadata of the picture being processed, stored by processPictureInternal and consumed by
    // the thumbnail callback; if a thumbnail event arrives while it is null, requireNonNull
    // throws.
    protected CaptureMetadata mCaptureMetadata;

    // Only together with the configuration's keep-origin support does this make
    // putExtraImageBuffer store an original copy.
    protected boolean mNeedToKeepOriginalImage;

    public SecImageCodecNodeBase(@NonNull NodeId nodeId, @NonNull String usage, @NonNull ImageCodecNodeCallback nodeCallback) {
        super(nodeId, usage, true);
        mNativeCallbacks.put(NATIVE_CALLBACK_THUMBNAIL, new NativeNode.NativeCallback<DirectBuffer, Size, Integer>() {
            @Override
            public final void onPostEventFromNative(@NonNull DirectBuffer buffer, @NonNull Size size, @NonNull Integer orientation) {
                CaptureMetadata captureMetadata = SecImageCodecNodeBase.this.mCaptureMetadata;
                Objects.requireNonNull(captureMetadata);
                // Builds the thumbnail ImageInfo from the size and orientation the native side
                // posts, plus the current picture's metadata.
                ImageInfo imageInfo = ImageInfo.create(info -> {
                    info.setSize(size);
                    info.setJpegOrientation(orientation);
                    info.setCaptureMetadata(captureMetadata);
                });
                // Clearing ties each stored metadata to at most one thumbnail; a second event
                // without a new processPictureInternal call fails the null check above.
                SecImageCodecNodeBase.this.mCaptureMetadata = null;
                SecImageCodecNodeBase.this.mNodeCallback.onThumbnail(ImageBuffer.wrap(buffer, imageInfo));
            }
        });
        mNodeCallback = nodeCallback;
    }

    // Static bridge that lets EncodeDecodeFunction, a separate class, reach the private decode.
    public static DirectBuffer decodeWith(SecImageCodecNodeBase secImageCodecNodeBase, ImageBuffer obj, ExtraBundle extraBundle) {
        return secImageCodecNodeBase.decode(obj, extraBundle);
    }

    // Supplied by subclasses and reached through EncodeDecodeFunction mode 0; a null return makes
    // processForResultImageBuffer return null and putExtraImageBuffer skip storing an original.
    public abstract DirectBuffer encode(@NonNull ImageBuffer obj, @NonNull ExtraBundle extraBundle);

    private DirectBuffer decode(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "decode: " + imageBuffer);
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        // The input format is set on the shared configuration first, because the configuration is
        // sent to native right after and is reused for every picture.
        mCodecConfiguration.setInputFormat(imageInfo.getFormat().getValue());
        nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_CONFIGURATION, mCodecConfiguration);
        DirectBuffer result = nativeCall(NATIVE_COMMAND_IMAGE_CODEC_START_DECODING, imageBuffer, imageInfo.getSize(), imageBuffer.capacity());
        // On failure error 2 goes to the node callback and null is still returned, which
        // processForResultImageBuffer passes on as a null picture.
        if (result == null) {
            CLog.e(getNodeTag(), "decode failed");
            mNodeCallback.onError(2);
        }

        return result;
    }

    // Three outcomes: an invalid region, or one equal to the image size, returns the input
    // untouched with strides from its stride info; any other region yields a newly allocated
    // buffer sized for the region. Every path updates row stride and height slice in
    // mCodecConfiguration.
    private ImageBuffer getValidImageRegionBuffer(@NonNull ImageBuffer inputBuffer, @NonNull ImageInfo imageInfo) {
        ImageBuffer validImageRegionBuffer;
        CLog.i(getNodeTag(), "getValidImageRegionBuffer: Crop Input Image to Valid Image Region");
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Rect validImageRegion = (Rect) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.validImageRegion);

        // A null or invalid rect, as ImageUtils judges it, falls back to the full image; missing
        // stride info throws here.
        if (ImageUtils.isInvalidRect(validImageRegion)) {
            CLog.i(getNodeTag(), "getValidImageRegionBuffer: Valid Image Region is null or invalid. so, it made by input picture size.");

            StrideInfo strideInfo = imageInfo.getStrideInfo();
            Objects.requireNonNull(strideInfo);
            mCodecConfiguration.setRowStride(strideInfo.getRowStride());
            mCodecConfiguration.setHeightSlice(strideInfo.getHeightSlice());

            return inputBuffer;
        }

        // Example: a 4000x3000 region in a 4032x3024 image sets row stride 4000 and height slice
        // 3000 and then takes the copying path below.
        Size croppedSize = new Size(validImageRegion.width(), validImageRegion.height());

        mCodecConfiguration.setRowStride(validImageRegion.width());
        mCodecConfiguration.setHeightSlice(validImageRegion.height());

        Size originalSize = imageInfo.getSize();
        Objects.requireNonNull(originalSize);
        // Equal sizes mean no crop, so the strides written just above are replaced with the
        // input's real stride info.
        if (croppedSize.equals(originalSize)) {
            CLog.i(getNodeTag(), "getValidImageRegionBuffer: Valid Image Region and input picture size are the same.");
            StrideInfo strideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());
            mCodecConfiguration.setRowStride(strideInfo.getRowStride());
            mCodecConfiguration.setHeightSlice(strideInfo.getHeightSlice());
            return inputBuffer;
        }

        SemImageFormat format = imageInfo.getFormat();
        // Byte count the format reports for the crop size; it sizes the new buffer and bounds how
        // many input bytes are copied.
        int bufferSize = format.getBufferSize(croppedSize, null);

        // Derives the new ImageInfo from the input's info with size and stride set to the region,
        // so the new buffer carries its own dimensions.
        ImageInfo croppedImageInfo = ImageInfo.createAfterCopy(inputBuffer.getImageInfo(),
                info -> applyValidRegion(croppedSize, validImageRegion, info));
        validImageRegionBuffer = ImageBuffer.allocate(bufferSize, croppedImageInfo);

        ByteBuffer validImageRegionByteBuffer = null;
        ByteBuffer inputByteBuffer = null;

        try {
            validImageRegionByteBuffer = validImageRegionBuffer.rentByteBuffer();
            inputByteBuffer = inputBuffer.rentByteBuffer();
            // Copy only the first bufferSize bytes of the input, then restore its limit
            int limit = inputByteBuffer.limit();
            ((Buffer) inputByteBuffer).limit(bufferSize);
            // If bufferSize exceeds the input's capacity, the limit call above throws and the
            // catch below runs.
            validImageRegionByteBuffer.put(inputByteBuffer);
            ((Buffer) inputByteBuffer).limit(limit);
            ((Buffer) inputByteBuffer).rewind();
        } catch (Throwable th) {
            // On any failure both rented byte buffers are handed back and the new buffer is
            // released before rethrowing, so the caller never gets a half-filled buffer.
            Optional.ofNullable(inputByteBuffer).ifPresent(inputBuffer::returnByteBuffer);
            Optional.ofNullable(validImageRegionByteBuffer).ifPresent(validImageRegionBuffer::returnByteBuffer);
            validImageRegionBuffer.release();
            throw th;
        }

        // The success path returns the rented buffers the same way; rewind leaves the new buffer's
        // position at zero for whoever reads it next.
        Optional.ofNullable(inputByteBuffer).ifPresent(inputBuffer::returnByteBuffer);
        Optional.ofNullable(validImageRegionByteBuffer).ifPresent(validImageRegionBuffer::returnByteBuffer);
        validImageRegionBuffer.rewind();

        CLog.i(getNodeTag(),
                "getValidImageRegionBuffer: new input image(size=%s, valid image region=%s, buffer=%d) is allocated",
                originalSize, validImageRegion, validImageRegionBuffer.hashCode());

        return validImageRegionBuffer;
    }

    // Compressed formats accepted on the decode path, usage 1.
    private boolean isDecodeSupported(SemImageFormat fmt) {
        switch (fmt) {
            case JPEG:
            case JPEG_R:
            case HEIC:
            case HEIC_ULTRAHDR:
                return true;
            default:
                return false;
        }
    }

    // Uncompressed formats accepted on the encode path, usage 0.
    private boolean isEncodeSupported(SemImageFormat fmt) {
        switch (fmt) {
            case YUV_420_888:
            case FLEX_RGBA_8888:
            case YCBCR_P010:
                return true;
            default:
                return false;
        }
    }

    // Runs processFor and returns null if it fails; otherwise the result is wrapped with the
    // input's ImageInfo and that info's format is set to outputFormat, so size and metadata follow
    // the input.
    private ImageBuffer processForResultImageBuffer(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extras, int outputFormat,
                                                    @NonNull BiFunction<ImageBuffer, ExtraBundle, DirectBuffer> processFor) {
        CLog.i(getNodeTag(), "processForResultImageBuffer - resultFormat: " + SemImageFormat.valueOf(outputFormat));

        DirectBuffer result = processFor.apply(imageBuffer, extras);
        if (result == null) {
            return null;
        }
        ImageBuffer resultImageBuffer = ImageBuffer.wrap(result, imageBuffer.getImageInfo());
        resultImageBuffer.getImageInfo().setFormat(outputFormat);
        return resultImageBuffer;
    }

    @Nullable
    private ImageBuffer processPictureInternal(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle params) {
        // Without a configuration no path can be chosen, so error 1 is reported and the picture
        // comes back as null.
        if (mCodecConfiguration == null) {
            CLog.e(getNodeTag(), "processPictureInternal: [Error] configuration failed because codecConfiguration is null");
            mNodeCallback.onError(1);
            return null;
        }

        ImageInfo imageInfo = imageBuffer.getImageInfo();
        // Stored for the thumbnail callback, which reads it when the native side posts a
        // thumbnail.
        CaptureMetadata captureMetadata = mCaptureMetadata = imageInfo.getCaptureMetadata();
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");

        // Runs before the main codec call so the original copy is taken from the unprocessed
        // input.
        putExtraImageBuffer(imageBuffer, params);

        SemImageFormat inputImageFormat = imageInfo.getFormat();
        // Example: YUV_420_888 with usage 0 is encoded and labeled with the configured output
        // format; JPEG with usage 1 is decoded and labeled YUV_420_888; JPEG with usage 0 or YUV
        // with usage 1 reaches the end and is returned as is.
        if (isEncodeSupported(inputImageFormat) && mCodecConfiguration.getUsage() == 0) {
            return processForResultImageBuffer(imageBuffer, params, mCodecConfiguration.getOutputFormat(), new EncodeDecodeFunction(this, 0));
        }

        if (isDecodeSupported(inputImageFormat) && mCodecConfiguration.getUsage() == 1) {
            return processForResultImageBuffer(imageBuffer, params, ImageFormat.YUV_420_888, new EncodeDecodeFunction(this,  1));
        }
        return imageBuffer;
    }

    private void putExtraImageBuffer(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        // Called only after processPictureInternal has checked that mCodecConfiguration is set, so
        // the configuration can be read here without a null check.
        if (!mCodecConfiguration.isSupportedKeepOriginImage() || !mNeedToKeepOriginalImage) {
            CLog.i(getNodeTag(), "putExtraImageBuffer skip - needToKeepOriginalImage: " + mNeedToKeepOriginalImage);
            return;
        }

        CLog.i(getNodeTag(), "putExtraImageBuffer E");
        boolean hasExtraImageBuffer = extraBundle.get(ExtraBundle.ORIGINAL_IMAGE_BUFFER) != null;
        // Bit 0 of PROCESSED_FLAGS marks non-destructive processing; a missing value counts as 0,
        // so flags 3 skip while flags 2 or none go on.
        boolean isNonDestructionProcessed = (((Integer) Optional.ofNullable(
                ((Integer) extraBundle.get(ExtraBundle.PROCESSED_FLAGS))).orElse(0)) & 1) != 0;

        // If extra original image is already created, skip.
        // Or if it is non-destruction processing data, skip.
        if (hasExtraImageBuffer || isNonDestructionProcessed) {
            CLog.i(getNodeTag(), "putExtraImageBuffer X: skip - hasExtraImageBuffer %s, isNonDestructionProcessed %s",
                    hasExtraImageBuffer, isNonDestructionProcessed);
            return;
        }

        ImageBuffer tempOriginalImageBuffer = imageBuffer;
        SemImageFormat inputImageFormat = imageBuffer.getImageInfo().getFormat();
        int inputImageFormatValue = inputImageFormat.getValue();

        BiFunction<ImageBuffer, ExtraBundle, DirectBuffer> processFor = null;
        // YUV under usage 1, which the main path returns unchanged, is encoded from a copy; JPEG
        // or HEIC under usage 0, also returned unchanged, is decoded. Any other case, including
        // YUV under usage 0 and unsupported formats, leaves processFor null and stores a plain
        // copy.
        switch (inputImageFormat) {
            case YUV_420_888:
                if (mCodecConfiguration.getUsage() == 1) {
                    // Encode a copy of the input as the original image
                    tempOriginalImageBuffer = ImageBuffer.createFrom(imageBuffer);
                    processFor = new EncodeDecodeFunction(this, 0);
                }
                break;
            case HEIC:
            case HEIC_ULTRAHDR:
            case JPEG:
            case JPEG_R:
                if (mCodecConfiguration.getUsage() == 0) {
                    processFor = new EncodeDecodeFunction(this, 1);
                }
                break;
            default:
                CLog.w(getNodeTag(), "putExtraImageBuffer - failed because of unsupported format(%s)",
                        SemImageFormat.valueOf(inputImageFormatValue));
                break;
        }

        if (processFor != null) {
            DirectBuffer result = processFor.apply(tempOriginalImageBuffer, extraBundle);
            // NOTE: tempOriginalImageBuffer and imageBuffer may point to the same buffer
            if (!tempOriginalImageBuffer.equals(imageBuffer)) {
                // Only the copy made for YUV is released; on the decode path both names refer to
                // the caller's buffer, which must stay alive.
                tempOriginalImageBuffer.release();
            }
            // A failed conversion stores nothing, and processing of the main picture still goes
            // on.
            if (result == null) {
                CLog.w(getNodeTag(), "putExtraImageBuffer X - failed");
                return;
            }
            // This reassigns the local only; the caller's buffer is untouched, and the stored
            // result is labeled with the configured extra original format, not the input format.
            imageBuffer = ImageBuffer.wrap(result, imageBuffer.getImageInfo());
            inputImageFormatValue = mCodecConfiguration.getExtraOriginalFormat();
        } else {
            // Without a conversion, the original is stored as a copy in the input format.
            imageBuffer = ImageBuffer.createFrom(imageBuffer);
        }

        imageBuffer.getImageInfo().setFormat(inputImageFormatValue);
        // A later call with the same bundle sees this key and skips making another original.
        extraBundle.put(ExtraBundle.ORIGINAL_IMAGE_BUFFER, imageBuffer);
        CLog.i(getNodeTag(), "putExtraImageBuffer X");
    }

    // With USE_VALID_IMAGE_REGION true (default false) the crop path may return a new buffer,
    // otherwise the input comes back; either way mCodecConfiguration gets this image's row stride
    // and height slice, and missing stride info throws.
    public ImageBuffer getInputImageBuffer(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extraBundle, @NonNull ImageInfo imageInfo) {
        boolean useValidImageRegion = (boolean) extraBundle.getOrDefault(ExtraBundle.USE_VALID_IMAGE_REGION, false);
        if (useValidImageRegion) {
            return getValidImageRegionBuffer(inputBuffer, imageInfo);
        } else {
            StrideInfo strideInfo = imageInfo.getStrideInfo();
            Objects.requireNonNull(strideInfo);
            mCodecConfiguration.setRowStride(strideInfo.getRowStride());
            mCodecConfiguration.setHeightSlice(strideInfo.getHeightSlice());
        }
        return inputBuffer;
    }

    @NonNull
    public JpegUtils.JpegMetadata getJpegMetadata(@NonNull ImageInfo inputImageInfo, @NonNull ImageInfo extraImageInfo, @NonNull ExtraBundle extraBundle) {
        // SAVE_DATA_TYPE defaults to NORMAL_JPEG when the bundle lacks it.
        ExtraBundle.SaveDataType dataTypeToSave = (ExtraBundle.SaveDataType) Optional.ofNullable((ExtraBundle.SaveDataType) extraBundle.get(ExtraBundle.SAVE_DATA_TYPE)).orElse(ExtraBundle.SaveDataType.NORMAL_JPEG);
        CaptureMetadata captureMetadata = inputImageInfo.getCaptureMetadata();
        if (captureMetadata != null) {
            // The capture physical id is written in decimal; if absent, the running physical id from
            // capture metadata is used.
            String cameraId = (String) Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(inputImageInfo.getCaptureMetadata(),
                    SemCaptureResult.capturePhysicalId)).map(SecImageCodecNodeBase::toDecimalString).orElseGet(new ImageInfoSupplier(inputImageInfo, 0));
            // Defaults to false, so the AE compensation step is written unless the bundle asks
            // otherwise.
            boolean disableExifEvWriting = (Boolean) extraBundle.getOrDefault(ExtraBundle.DISABLE_EXIF_EV_WRITING, false);
            CLog.i(getNodeTag(), "encode: cameraId %s, dataTypeToSave %s, disableExifEvWriting %b, isAddThumbnail %b", cameraId, dataTypeToSave, disableExifEvWriting, mCodecConfiguration.isAddThumbnail());
            // The capability is rebuilt with the camera id when the configuration has one and
            // passed as null otherwise; the last argument is true only for NORMAL_JPEG with
            // isAddThumbnail set, so NORMAL_JPEG without thumbnail, or any other save type, gives
            // false.
            return JpegUtils.loadJpegMetadata(extraImageInfo, extraBundle, (JpegCamCapability) Optional.ofNullable(mCodecConfiguration.getCamCapability())
                    .map(capability -> {
                        JpegCamCapability.Builder builder = new JpegCamCapability.Builder(capability);
                        if (!disableExifEvWriting) {
                            builder.setAeCompensationStep(cameraId);
                        }
                        return builder.setAvailableColorSpaceModes().setAvailableApertures(cameraId).setIccProfile().setMinDigitalZoom()
                                .setHdr10RecodingAvailable().build();
                    }).orElse(null)
                    , mCodecConfiguration.getExtJpegMetadata(),
                    !Objects.equals(dataTypeToSave, ExtraBundle.SaveDataType.NORMAL_JPEG) || !mCodecConfiguration.isAddThumbnail() ? false : true);
        }
        // Without capture metadata only dimensions are available: the extra image's size, or 0x0
        // if it has none, with the flag set to true.
        Size extraImageInfoWrapper = (Size) Optional.ofNullable(extraImageInfo.getSize()).orElseGet(() -> new Size(0, 0));
        return new JpegUtils.JpegMetadata(extraImageInfoWrapper.getWidth(), extraImageInfoWrapper.getHeight(), true);
    }

    @Override
    public void onDeinitialized() {
        super.onDeinitialized();
        // With the configuration cleared, later processPicture calls report error 1 until
        // setCodecConfiguration is called again.
        mCodecConfiguration = null;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extras) {
        CLog.i(getNodeTag(), "processPictureHeic E");
        // May return null when the configuration is missing or the codec fails; the JPEG and YUV
        // entry points behave the same way.
        ImageBuffer outputImageBuffer = processPictureInternal(buffer, extras);
        CLog.i(getNodeTag(), "processPictureHeic X");
        return outputImageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extras) {
        CLog.i(getNodeTag(), "processPictureJpeg E");
        ImageBuffer outputImageBuffer = processPictureInternal(buffer, extras);
        CLog.i(getNodeTag(), "processPictureJpeg X");
        return outputImageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extras) {
        // Bypass input buffer to output
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extras) {
        CLog.i(getNodeTag(), "processPictureYuv E");
        ImageBuffer outputImageBuffer = processPictureInternal(buffer, extras);
        CLog.i(getNodeTag(), "processPictureYuv X");
        return outputImageBuffer;
    }

    @Override
    public void setCodecConfiguration(@NonNull CodecConfiguration configuration) {
        // Stored by reference; decode and the stride helpers later change this same object.
        mCodecConfiguration = configuration;
    }

    public void setDistortionApplied(@NonNull ExtraBundle extras) {
        boolean isSelfieCorrectionApplied = (boolean) extras.getOrDefault(ExtraBundle.SELFIE_CORRECTION_APPLIED, false);
        boolean isWideDistortionApplied = (boolean)extras.getOrDefault(ExtraBundle.WIDE_DISTORTION_APPLIED, false);
        boolean isUwDistortionApplied = (boolean)extras.getOrDefault(ExtraBundle.UW_DISTORTION_APPLIED, false);

        CLog.i(getNodeTag(), "encode - setDistortionApplied : isSelfieCorrectionApplied=" + isSelfieCorrectionApplied
                + ", isWideDistortionApplied=" + isWideDistortionApplied + ", isUwDistortionApplied=" + isUwDistortionApplied);
        // Any one of the three corrections counts; only wide distortion set sends true, none set
        // sends false.
        nativeCall(NATIVE_COMMAND_DISTORTION_APPLIED, isSelfieCorrectionApplied || isWideDistortionApplied || isUwDistortionApplied);
    }

    @Override
    public void setNeedToKeepOriginalImage(boolean doKeep) {
        // Read by putExtraImageBuffer each time a picture is processed.
        mNeedToKeepOriginalImage = doKeep;
    }

    public void setShotMode(@Nullable CaptureMetadata storedMetaData) {
        // A missing dynamic shot hint is treated as 0 before it is mapped to a ds mode.
        Integer num = (Integer) SemCaptureResult.getMetadataValue(storedMetaData, SemCaptureResult.dynamicShotHint);
        int doDynamicShotType = DynamicShotUtils.getDsMode(((Integer) Optional.ofNullable(num).orElse(0)));
        CLog.i(getNodeTag(), "setShotMode: dsMode = %s(0x%X)", DynamicShotMode.getName(doDynamicShotType), Integer.valueOf(doDynamicShotType));
        // The mapped mode, not the raw hint, is what native command 6 receives.
        nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_DS_MODE, doDynamicShotType);
    }
}
