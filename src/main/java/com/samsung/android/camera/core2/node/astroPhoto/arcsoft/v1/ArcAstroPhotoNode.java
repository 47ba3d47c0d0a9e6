/*
 * Feeds a burst of raw frames to a native astro-photo engine and publishes the merged picture.
 * getEVList first sends exposure time, ISO, brightness and camera type from the latest repeating
 * capture result, then asks the engine for exposure values for a duration. processPicturePrepare
 * sends compression mode, manual EV compensation and capture info, and each processPictureRaw then
 * sends one frame and reports progress. When isMaxInputCount holds, makeAstroPhoto fetches the
 * result, attaches any raw frame and DNG metadata delivered by native callbacks to the last
 * bundle, and emits a YUV picture on OUTPUTPORT_PICTURE.
 */
package com.samsung.android.camera.core2.node.astroPhoto.arcsoft.v1;

import android.graphics.ImageFormat;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.astroPhoto.AstroPhotoNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * AstroPhoto native node
 */
public class ArcAstroPhotoNode extends AstroPhotoNodeBase {
    private static final String ARC_ASTRO_PHOTO_V1_TAG = "V1/ArcAstroPhotoNode";

    /**
     * Each command pairs a numeric id with its argument types, and the type parameter is what
     * nativeCall returns for it. For example, SET_INPUT_DATA yields an Integer that setInputData's
     * caller compares with 1.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO =
            new NativeNode.Command<Integer>(100, Size.class, ExtraCaptureInfo.class) { };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<Integer>(101, BufferInfo.class, ExtraCaptureInfo.class) { };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_LINEAR_COMPRESSION_MODE =
            new NativeNode.Command<Void>(102, Integer.class) { };
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_ASTRO_PHOTO =
            new NativeNode.Command<DirectBuffer>(103) { };
    private static final NativeNode.Command<long[]> NATIVE_COMMAND_GET_EV_LIST =
            new NativeNode.Command<long[]>(104, Integer.class) { };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ISO =
            new NativeNode.Command<Void>(105, Integer.class) { };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXPOSURE_TIME =
            new NativeNode.Command<Void>(106, Long.class) { };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_BRIGHTNESS =
            new NativeNode.Command<Void>(107, Integer.class) { };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CAMERA_TYPE =
            new NativeNode.Command<Void>(108, Integer.class) { };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_MANUAL_EV_COMP =
            new NativeNode.Command<Void>(109, Float.class) { };

    /**
     * Keys under which the constructor registers native callbacks: one delivers the raw output
     * frame, the other DNG extra metadata.
     */
    private static final int NATIVE_CALLBACK_OUTPUT_RAW_FRAME = 1;
    private static final int NATIVE_CALLBACK_DNG_EXTRA_METADATA = 2;

    /**
     * Receives progress reports from processPictureInternal.
     */
    private final MultiFrameNodeCallback mNodeCallback;
    /**
     * Bundle of the most recent prepare or raw frame. The error paths and makeAstroPhoto report
     * against it, and the attach helpers write output into it.
     */
    private ExtraBundle mLastBundle;
    /**
     * Info of the most recent prepare or raw frame; makeAstroPhoto copies it as the base of both
     * output image infos.
     */
    private ImageInfo mLastPictureImageInfo = null;

    /**
     * ISO sent to the native engine when the latest capture result has no sensor sensitivity.
     */
    private static final int DEFAULT_SENSOR_SENSITIVITY = 99;
    /**
     * Written by setLatestRepeatingCaptureResult and read only by getEVList.
     */
    private CaptureResult mLatestCaptureResult;

    private CamCapability mCamCapability;

    /**
     * Size of the first frame sent since the last make; setInputData sets it and makeAstroPhoto
     * clears it. A null value at makeAstroPhoto is treated as failure.
     */
    private Size mOutputPictureSize = null;

    /**
     * Filled by native callbacks during processing, then consumed and cleared by makeAstroPhoto so
     * they are not attached to a later burst.
     */
    private DirectBuffer mOutputRawFrame = null;
    private byte[] mDngExtraMetadata = null;

    public ArcAstroPhotoNode(MultiFrameInitParam param, MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V1_ASTRO_PHOTO, ARC_ASTRO_PHOTO_V1_TAG, true, callback);

        // Native output arrives through these callbacks rather than a return value; a null
        // delivery clears any frame stored earlier.
        mNativeCallbacks.put(
                NATIVE_CALLBACK_OUTPUT_RAW_FRAME,
                (NativeNode.NativeCallback<DirectBuffer, Void, Void>) (outputRawFrame, obj1, obj2) -> {
                    if (outputRawFrame != null) {
                        CLog.i(ARC_ASTRO_PHOTO_V1_TAG, "AstroPhotoOutputRawFrameNativeCallback: outputRawFrame size="
                                + outputRawFrame.capacity());
                        setOutputRawFrame(ArcAstroPhotoNode.this, outputRawFrame);
                    } else {
                        CLog.i(ARC_ASTRO_PHOTO_V1_TAG, "AstroPhotoOutputRawFrameNativeCallback: outputRawFrame is null.");
                        setOutputRawFrame(ArcAstroPhotoNode.this, null);
                    }
                });

        mNativeCallbacks.put(
                NATIVE_CALLBACK_DNG_EXTRA_METADATA,
                (NativeNode.NativeCallback<byte[], Void, Void>) (dngExtraMetadata, obj1, obj2) -> {
                    if (dngExtraMetadata != null) {
                        CLog.i(ARC_ASTRO_PHOTO_V1_TAG, "AstroPhotoDngExtraMetadataNativeCallback: dngExtraMetadata size="
                                + dngExtraMetadata.length);
                        setDngExtraMetadata(ArcAstroPhotoNode.this, dngExtraMetadata);
                    } else {
                        CLog.i(ARC_ASTRO_PHOTO_V1_TAG, "AstroPhotoDngExtraMetadataNativeCallback: dngExtraMetadata is null.");
                        setDngExtraMetadata(ArcAstroPhotoNode.this, null);
                    }
                });

        ConditionChecker.checkNotNull(callback, "callback");
        // Only camCapability is taken from param; reconfigure replaces it later.
        mCamCapability = param.camCapability;
        mNodeCallback = callback;
    }

    @Override
    public void onInitialized(Map<NativeNode.Command<?>, Object[]> commandsAfterInit) {
        // Resets the input count before the base class handles the commands queued for after
        // initialization.
        resetCurrentInputCount();
        super.onInitialized(commandsAfterInit);
    }

    @Override
    public void setLatestRepeatingCaptureResult(CaptureResult result) {
        mLatestCaptureResult = result;
    }

    private void setLinearCompressionMode() {
        // Falls back to 16-bit linear when the bundle has no mode; the enum's getValue is what
        // crosses to native code.
        PrivateMetadata.DngLinearCompressionMode linearCompressionMode =
                Optional.ofNullable(mLastBundle.get(ExtraBundle.DNG_LINEAR_COMPRESSION_MODE))
                        .orElse(PrivateMetadata.DngLinearCompressionMode.LINEAR_16BIT);
        CLog.i(ARC_ASTRO_PHOTO_V1_TAG, "setLinearCompressionMode: linearCompressionMode = " + linearCompressionMode);
        nativeCall(NATIVE_COMMAND_SET_LINEAR_COMPRESSION_MODE, linearCompressionMode.getValue());
    }

    private void setManualEvComp() {
        // A missing manual EV compensation is sent as 0.0f.
        final Float manualEvComp = Optional.ofNullable(mLastBundle.get(ExtraBundle.MANUAL_EV_COMP)).orElse(0.0f);
        CLog.i(ARC_ASTRO_PHOTO_V1_TAG, "setEvComp: manualEvComp = " + manualEvComp);
        nativeCall(NATIVE_COMMAND_SET_MANUAL_EV_COMP, manualEvComp);
    }

    @Override
    public long[] getEVList(int astroCaptureDuration) {
        CLog.i(ARC_ASTRO_PHOTO_V1_TAG, "getEVList- astroCaptureDuration: " + astroCaptureDuration);
        // Reads the field once into a local so all four values come from the same result, even if
        // setLatestRepeatingCaptureResult runs meanwhile.
        final CaptureResult lastCaptureResult = mLatestCaptureResult;
        // Missing keys fall back to 0, except ISO, which falls back to DEFAULT_SENSOR_SENSITIVITY;
        // a missing exposure time is sent as 0L.
        final Long exposureTime = Optional.ofNullable(SemCaptureResult.get(lastCaptureResult, CaptureResult.SENSOR_EXPOSURE_TIME)).orElse(0L);
        final Integer iso = Optional.ofNullable(SemCaptureResult.get(lastCaptureResult, CaptureResult.SENSOR_SENSITIVITY)).orElse(DEFAULT_SENSOR_SENSITIVITY);
        final Integer brightnessValue = Optional.ofNullable(SemCaptureResult.get(lastCaptureResult, SemCaptureResult.brightnessValue)).orElse(0);
        final Integer cameraType = Optional.ofNullable(SemCaptureResult.get(lastCaptureResult, SemCaptureResult.cameraType)).orElse(0);
        CLog.i(ARC_ASTRO_PHOTO_V1_TAG, "getEVList- exposureTime: " + exposureTime + ", iso: " + iso +
                ", brightnessValue: " + brightnessValue + ", cameraType: " + cameraType);
        // The four setters run before GET_EV_LIST so the engine computes the list from these
        // values.
        nativeCall(NATIVE_COMMAND_SET_EXPOSURE_TIME, exposureTime);
        nativeCall(NATIVE_COMMAND_SET_ISO, iso);
        nativeCall(NATIVE_COMMAND_SET_BRIGHTNESS, brightnessValue);
        nativeCall(NATIVE_COMMAND_SET_CAMERA_TYPE, cameraType);
        return nativeCall(NATIVE_COMMAND_GET_EV_LIST, astroCaptureDuration);
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer input, ExtraBundle bundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer input, ExtraBundle bundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer input, ExtraBundle bundle) {
        // Because makeAstroPhoto publishes through OUTPUTPORT_PICTURE and returns null, this
        // method returns null on every path; the picture leaves only through the port.
        CLog.i(ARC_ASTRO_PHOTO_V1_TAG, "processPictureRaw E: currentCount = " + getCurrentInputCount());
        processPictureInternal(input, bundle);
        if (isMaxInputCount()) {
            ImageBuffer result = makeAstroPhoto();
            CLog.i(ARC_ASTRO_PHOTO_V1_TAG, "processPictureRaw X");
            return result;
        }
        CLog.i(ARC_ASTRO_PHOTO_V1_TAG, "processPictureRaw X");
        return null;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer input, ExtraBundle bundle) {
        return input;
    }

    @Override
    public void reconfigure(MultiFrameInitParam param) {
        // Swaps the capability and resets the input count, so a partial burst is not carried into
        // the new configuration.
        CLog.i(ARC_ASTRO_PHOTO_V1_TAG, "reconfigure - %s", param);
        mCamCapability = param.camCapability;
        resetCurrentInputCount();
    }

    @Override
    public ImageBuffer makeAstroPhoto() {
        // Resets the count first, so the next burst starts from a reset count even when this call
        // fails below.
        resetCurrentInputCount();
        CLog.i(getNodeTag(), "[processPicture] makeAstroPhoto E");
        DirectBuffer resultBuffer = nativeCall(NATIVE_COMMAND_MAKE_ASTRO_PHOTO);
        CLog.i(getNodeTag(), "[processPicture] makeAstroPhoto X");
        // A null native result and a missing output size both count as failure; the size is
        // cleared here so the next burst records its own.
        if ((resultBuffer == null) || (mOutputPictureSize == null)) {
            CLog.e(ARC_ASTRO_PHOTO_V1_TAG, "makeAstroPhoto: failed to make AstroPhoto");
            mOutputPictureSize = null;
            handleErrorCallback(Integer.MIN_VALUE, mLastBundle);
            return null;
        }

        if (mLastPictureImageInfo == null) {
            CLog.e(ARC_ASTRO_PHOTO_V1_TAG, "makeAstroPhoto: failed because picture image info is null.");
            handleErrorCallback(Integer.MIN_VALUE, mLastBundle);
            return null;
        }
        // Both infos copy the last frame's info and then override size, format and stride from
        // mOutputPictureSize, so they must be built before that size is cleared.
        ImageBuffer finalImageBuffer = ImageBuffer.wrap(resultBuffer,
                ImageInfo.createAfterCopy(mLastPictureImageInfo, i -> configureYuvImageInfo(this, i)));
        ImageInfo rawFrameImageInfo = ImageInfo.createAfterCopy(mLastPictureImageInfo, i -> configureRawImageInfo(this, i));
        mOutputPictureSize = null;
        if (mOutputRawFrame != null) {
            // Rewinds the raw frame so a reader of the bundle starts at position zero, whatever
            // position native code left it at.
            mOutputRawFrame.rewind();
        }
        Optional.ofNullable(mOutputRawFrame).ifPresent(buf -> attachOutputBuffer(this, rawFrameImageInfo, buf));
        Optional.ofNullable(mDngExtraMetadata).ifPresent(meta -> attachDngExtraMetadata(this, meta));
        // Cleared after attaching so a later burst without callbacks cannot reuse this output.
        mOutputRawFrame = null;
        mDngExtraMetadata = null;

        // Publishes the picture with the same bundle that now carries the raw frame and DNG
        // metadata.
        Node.set(OUTPUTPORT_PICTURE, finalImageBuffer, mLastBundle);

        return null;
    }

    /**
     * Builds per-frame metadata for SET_INPUT_DATA: sensitivity, exposure, optics, orientation,
     * timestamp, faces and lux. setCaptureInfo, by contrast, sends sensor geometry and stride from
     * processPicturePrepare.
     */
    private ExtraCaptureInfo buildExtraCaptureInfo(CaptureMetadata captureMetadata) {
        ExtraCaptureInfo.Builder extraCaptureInfoBuilder = new ExtraCaptureInfo.Builder(
                ARC_ASTRO_PHOTO_V1_TAG, captureMetadata, mLastBundle);
        extraCaptureInfoBuilder.setSensorSensitivity();
        extraCaptureInfoBuilder.setExposureTime();
        extraCaptureInfoBuilder.setAperture();
        extraCaptureInfoBuilder.setLensFocusDistance();
        extraCaptureInfoBuilder.setFlashMode();
        extraCaptureInfoBuilder.setDeviceOrientation();
        extraCaptureInfoBuilder.setSensorTimestamp();
        extraCaptureInfoBuilder.setSensorInfo();
        extraCaptureInfoBuilder.setFaceInfo();
        extraCaptureInfoBuilder.setLuxIndex();
        extraCaptureInfoBuilder.setCameraId();
        return extraCaptureInfoBuilder.build();
    }

    private void setCaptureInfo(CaptureMetadata captureMetadata) {
        // Uses the info stored by processPicturePrepare, so the engine learns the input size and
        // stride before any frame arrives.
        Size inputSize = mLastPictureImageInfo.getSize();
        ExtraCaptureInfo.Builder extraCaptureInfoBuilder = new ExtraCaptureInfo.Builder(
                ARC_ASTRO_PHOTO_V1_TAG, captureMetadata, mLastBundle);
        extraCaptureInfoBuilder.setActiveArraySize();
        extraCaptureInfoBuilder.setSensorInfo();
        extraCaptureInfoBuilder.setStrideInfo(mLastPictureImageInfo.getStrideInfo());
        extraCaptureInfoBuilder.setCameraId();
        ExtraCaptureInfo extraCaptureInfo = extraCaptureInfoBuilder.build();
        nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, inputSize, extraCaptureInfo);
    }

    private int setInputData(ImageBuffer input, CaptureMetadata captureMetadata) {
        BufferInfo bufferInfo = new BufferInfo(input, mLastPictureImageInfo);
        // Records the size of the first frame after a make; later frames in the burst do not
        // change it.
        if (mOutputPictureSize == null) {
            mOutputPictureSize = mLastPictureImageInfo.getSize();
        }
        // Returns the native status; processPictureInternal treats anything but 1 as failure.
        return nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, bufferInfo, buildExtraCaptureInfo(captureMetadata));
    }

    private void processPictureInternal(ImageBuffer input, ExtraBundle bundle) {
        // Stores info and bundle first so the error callbacks and a later makeAstroPhoto use this
        // frame's bundle.
        mLastPictureImageInfo = input.getImageInfo();
        mLastBundle = bundle;
        // A frame without capture metadata throws NullPointerException here, outside the try, so
        // it is not turned into an error callback.
        CaptureMetadata captureMetadata = Objects.requireNonNull(mLastPictureImageInfo.getCaptureMetadata());
        try {
            CLog.i(ARC_ASTRO_PHOTO_V1_TAG, "processPictureRaw: Current Count=%d, ImageInfo=%s",
                    getCurrentInputCount(), mLastPictureImageInfo.toSimpleString());
            int ret = setInputData(input, captureMetadata);
            // A failed frame is reported through the error callback, but the method goes on and
            // still sends progress.
            if (ret != 1) {
                CLog.e(ARC_ASTRO_PHOTO_V1_TAG, "processPictureRaw X: failed to set input data");
                handleErrorCallback(Integer.MIN_VALUE, mLastBundle);
            }

            // Integer percentage of the maximum input count: 3 of 8 gives 300 / 8 = 37. A result
            // of 0 is not reported.
            int progress = getCurrentInputCount() * 100 / getMaxInputCount();
            if (progress > 0) {
                mNodeCallback.onProgress(progress, mLastBundle);
            }
        } catch (InvalidOperationException | IllegalArgumentException e) {
            CLog.e(ARC_ASTRO_PHOTO_V1_TAG, "processPictureRaw X: fail - " + e);
            handleErrorCallback(Integer.MIN_VALUE, mLastBundle);
        }
    }

    @Override
    public void processPicturePrepare(ImageInfo info, ExtraBundle bundle) {
        CLog.i(ARC_ASTRO_PHOTO_V1_TAG, "processPicturePrepare");
        // Stores info and bundle before the setters, because they read mLastBundle and
        // mLastPictureImageInfo.
        mLastPictureImageInfo = info;
        mLastBundle = bundle;
        setLinearCompressionMode();
        setManualEvComp();
        CaptureMetadata captureMetadata = Objects.requireNonNull(mLastPictureImageInfo.getCaptureMetadata());
        setCaptureInfo(captureMetadata);
    }

    /**
     * Describes the output picture as YUV_420_888 at the recorded output size, with stride derived
     * from that size.
     */
    public static void configureYuvImageInfo(ArcAstroPhotoNode node, ImageInfo i) {
        i.setSize(node.mOutputPictureSize);
        i.setFormat(ImageFormat.YUV_420_888);
        i.setStrideInfo(new StrideInfo(node.mOutputPictureSize));
    }

    public static void configureRawImageInfo(ArcAstroPhotoNode node, ImageInfo i) {
        i.setSize(node.mOutputPictureSize);
        // The raw frame uses the numeric format 41, with the same size and stride as the YUV
        // picture.
        i.setFormat(41);
        i.setStrideInfo(new StrideInfo(node.mOutputPictureSize));
    }

    public static void attachOutputBuffer(ArcAstroPhotoNode node, ImageInfo imageInfo, DirectBuffer buffer) {
        // Wraps the raw frame with its info and stores it under OUTPUT_RAW_FRAME in the bundle
        // that the published picture carries.
        node.mLastBundle.put(ExtraBundle.OUTPUT_RAW_FRAME, ImageBuffer.wrap(buffer, imageInfo));
    }

    public static void attachDngExtraMetadata(ArcAstroPhotoNode node, byte[] metadata) {
        node.mLastBundle.put(ExtraBundle.DNG_EXTRA_METADATA, metadata);
    }

    /**
     * These static setters let the native callback lambdas write pending output; a null argument
     * clears the pending value.
     */
    public static void setDngExtraMetadata(ArcAstroPhotoNode node, byte[] dngExtraMetadata) {
        node.mDngExtraMetadata = dngExtraMetadata;
    }

    public static void setOutputRawFrame(ArcAstroPhotoNode node, DirectBuffer outputRawFrame) {
        node.mOutputRawFrame = outputRawFrame;
    }
}
