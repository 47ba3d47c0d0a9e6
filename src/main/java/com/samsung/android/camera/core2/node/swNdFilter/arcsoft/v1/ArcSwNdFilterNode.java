/*
 * Runs an ArcSoft SW neutral-density filter over a burst of RAW frames through native commands. On
 * the first frame of a burst, processPictureRaw sets the linear compression mode and the bayer
 * type and prepares the capture. It then sends every frame to native code with its buffer,
 * per-frame capture info and timestamp, reporting progress or errors to the node callback. When
 * the base-class input count reaches its maximum, makeSwNdFilter runs the native filter, wraps the
 * result in a copied image info and publishes it on the picture port. Native callbacks deliver an
 * output RAW frame, DNG extra metadata and debug info into fields that makeSwNdFilter moves into
 * the last bundle and then clears.
 */
package com.samsung.android.camera.core2.node.swNdFilter.arcsoft.v1;

import android.hardware.camera2.CaptureResult;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.swNdFilter.SwNdFilterNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;
import java.util.Optional;

/**
 * This class is an entry point of ArcSoft SW Neutral Density Filter V1 Node.
 */
public class ArcSwNdFilterNode extends SwNdFilterNodeBase {
    private static final String ARC_SW_ND_FILTER_V1_TAG = "V1/ArcSwNdFilterNode";
    private static final int DEFAULT_SENSOR_SENSITIVITY = 99;

    // callbacks for native
    private static final int NATIVE_CALLBACK_OUTPUT_RAW_FRAME = 1;
    /**
     * Together with the id above, these keys select the handlers registered in the constructor;
     * each handler stores its first argument into a field.
     */
    private static final int NATIVE_CALLBACK_DNG_EXTRA_METADATA = 2;
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 4;

    // native command
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Boolean>(100) {
            };

    /**
     * Sent once per burst from prepareCapture with the first frame's picture size and its
     * capture-mode, sensor, stride and image-size info.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_CAPTURE =
            new NativeNode.Command<Integer>(
                    101,
                    Size.class,               // pictureImageSize
                    ExtraCaptureInfo.class    // extraCaptureInfo
            ) {
            };

    /**
     * Sent for every RAW input from setInputData; the Integer result is a status where 0 means
     * success.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA_RAW =
            new NativeNode.Command<Integer>(
                    102,
                    BufferInfo.class,         // bufferInfo
                    ExtraCaptureInfo.class,   // extraCaptureInfo
                    Long.class                // timestamp
            ) {
            };

    /**
     * Takes the numeric value of the DNG linear compression mode chosen in
     * setLinearCompressionMode.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_LINEAR_COMPRESSION_MODE =
        new NativeNode.Command<Void>(
            103,
            Integer.class             // linearCompressionMode
        ) {
        };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_BAYER_TYPE =
        new NativeNode.Command<Void>(
            104,
            Integer.class             // bayer type
        ) {
        };

    /**
     * Runs the filter over the frames fed so far; a null result is reported by makeSwNdFilter as a
     * failure.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_PROCESS_SW_ND_FILTER =
        new NativeNode.Command<DirectBuffer>(105) {
        };

    /**
     * Receives every progress and error report; the constructor rejects a null callback.
     */
    private final MultiFrameNodeBase.MultiFrameNodeCallback mNodeCallback;
    /**
     * Image info of the most recent input frame; it supplies the stride and size for capture setup
     * and serves as the template for both output image infos.
     */
    private ImageInfo mLastPictureImageInfo = null;
    private CamCapability mCamCapability;
    /**
     * Bundle of the most recent input; it is passed with callbacks and receives the output RAW
     * frame and DNG metadata.
     */
    private ExtraBundle mLastBundle;
    /**
     * Latched from the first input of a burst and cleared in makeSwNdFilter once the output infos
     * are built.
     */
    private Size mOutputPictureSize = null;
    /**
     * These three are filled by native callbacks and cleared after makeSwNdFilter or
     * setDebugImageInfo has consumed them.
     */
    private DirectBuffer mOutputRawFrame = null;
    private byte[] mDngExtraMetadata = null;
    private byte[] mDebugInfo = null;
    private CaptureResult mLatestCaptureResult;

    /**
     * These static helpers forward to the given node's private members; the native callbacks and
     * the lambdas in makeSwNdFilter reach the node's state through them.
     */
    static public void configureOutputImageInfo(ArcSwNdFilterNode arcSwNdFilterNode,
                                                ImageInfo imageInfo) {
        arcSwNdFilterNode.setOutputImageInfo(imageInfo);
    }

    static public void configureDebugImageInfo(ArcSwNdFilterNode arcSwNdFilterNode,
                                                ImageInfo imageInfo) {
        arcSwNdFilterNode.setDebugImageInfo(imageInfo);
    }

    static public void setOutputRawFrame(ArcSwNdFilterNode arcSwNdFilterNode,
                                        DirectBuffer outputRawFrame) {
        arcSwNdFilterNode.mOutputRawFrame = outputRawFrame;
    }

    static public void putOutputRawFrameToBundle(ArcSwNdFilterNode arcSwNdFilterNode,
                                                ImageInfo outputImageInfo, DirectBuffer outputRawFrame) {
        arcSwNdFilterNode.putOutputRawFrame(outputImageInfo, outputRawFrame);
    }

    static public void setDngExtraMetadata(ArcSwNdFilterNode arcSwNdFilterNode,
                                          byte[] dngExtraMetadata) {
        arcSwNdFilterNode.mDngExtraMetadata = dngExtraMetadata;
    }

    static public void putDngExtraMetadataToBundle(ArcSwNdFilterNode arcSwNdFilterNode,
                                                   byte[] dngExtraMetadata) {
        arcSwNdFilterNode.putDngExtraMetadata(dngExtraMetadata);
    }

    static public void setDebugInfo(ArcSwNdFilterNode node, byte[] debugInfo) {
        node.mDebugInfo = debugInfo;
    }

    static public byte[] getDebugInfo(ArcSwNdFilterNode node) {
        return node.mDebugInfo;
    }

    /**
     * Turns a numeric bayer type id into its decimal string, e.g. 3 becomes "3", which
     * setBayerType then looks up like a bayer type name.
     */
    static public String convertBayerTypeToString(Integer value) {
        return toBayerTypeString(value);
    }

    public ArcSwNdFilterNode(MultiFrameNodeBase.MultiFrameInitParam initParam,
                             MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        // Passes true so the base class uses native callbacks, which the handlers below rely on.
        super(NodeId.NODE_ARC_V1_SW_ND_FILTER, ARC_SW_ND_FILTER_V1_TAG, true);

        // Stores the output RAW frame that native code sends, or clears it when native sends null.
        mNativeCallbacks.put(
            NATIVE_CALLBACK_OUTPUT_RAW_FRAME,
            (obj1, obj2, obj3) -> {
                DirectBuffer outputRawFrame = (DirectBuffer) obj1;
                if (outputRawFrame != null) {
                    CLog.i(ARC_SW_ND_FILTER_V1_TAG, "SwNdFilterOutputRawFrameNativeCallback: outputRawFrame" +
                            " size=" + outputRawFrame.capacity());
                    ArcSwNdFilterNode.setOutputRawFrame(this, outputRawFrame);
                } else {
                    CLog.i(ARC_SW_ND_FILTER_V1_TAG,
                            "SwNdFilterOutputRawFrameNativeCallback: outputRawFrame is null.");
                    ArcSwNdFilterNode.setOutputRawFrame(this, null);
                }
            });

        // Keeps the DNG extra metadata array by reference until makeSwNdFilter puts it into the
        // bundle.
        mNativeCallbacks.put(
            NATIVE_CALLBACK_DNG_EXTRA_METADATA,
            (obj1, obj2, obj3) -> {
                byte[] dngExtraMetadata = (byte[]) obj1;
                if (dngExtraMetadata != null) {
                    CLog.i(ARC_SW_ND_FILTER_V1_TAG, "SwNdFilterDngExtraMetadataNativeCallback: dngExtraMetadata" +
                            " size=" + dngExtraMetadata.length);
                    ArcSwNdFilterNode.setDngExtraMetadata(this, dngExtraMetadata);
                } else {
                    CLog.i(ARC_SW_ND_FILTER_V1_TAG,
                            "SwNdFilterDngExtraMetadataNativeCallback: dngExtraMetadata is null.");
                    ArcSwNdFilterNode.setDngExtraMetadata(this, null);
                }
            });

        mNativeCallbacks.put(
            NATIVE_CALLBACK_DEBUG_INFO,
            (obj1, obj2, obj3) -> {
                byte[] debugInfo = (byte[]) obj1;
                if (debugInfo != null) {
                    CLog.i(ARC_SW_ND_FILTER_V1_TAG, "SwNdFilterDebugInfoNativeCallback: debugInfo" +
                            " size=" + debugInfo.length);
                    // Debug info is copied into a new array, so later changes to the array that
                    // native passed do not reach mDebugInfo.
                    ArcSwNdFilterNode.setDebugInfo(this, new byte[debugInfo.length]);
                    System.arraycopy(debugInfo, 0, ArcSwNdFilterNode.getDebugInfo(this),
                            0, debugInfo.length);
                } else {
                    CLog.i(ARC_SW_ND_FILTER_V1_TAG, "SwNdFilterDebugInfoNativeCallback: debugInfo is null.");
                    ArcSwNdFilterNode.setDebugInfo(this, null);
                }
            });

        ConditionChecker.checkNotNull(callback, "callback");

        mCamCapability = initParam.camCapability;
        mNodeCallback = callback;
    }

    private static String toBayerTypeString(Integer value) {
        return Integer.toString(value);
    }

    /**
     * Builds the per-frame capture info that is sent with each RAW input from the frame's metadata
     * and the last bundle.
     */
    private ExtraCaptureInfo buildExtraCaptureInfo(CaptureMetadata captureMetadata) {
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(ARC_SW_ND_FILTER_V1_TAG,
                captureMetadata, mLastBundle);
        builder.addSensorSensitivity();
        builder.addExposureTime();
        builder.addExposureValue();
        builder.addFlashInfo();
        builder.addAeInfo();
        builder.addLensInfo();
        builder.addSensorInfo();
        builder.addAwbInfo();

        return builder.build();
    }

    /**
     * Relies on processPictureInternal having set mLastPictureImageInfo and mLastBundle, since it
     * reads the first frame's stride and size.
     */
    private void prepareCapture(CaptureMetadata captureMetadata) {
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(ARC_SW_ND_FILTER_V1_TAG,
                captureMetadata, mLastBundle);
        builder.addCaptureMode();
        builder.addSensorInfo();
        builder.setStrideInfo(mLastPictureImageInfo.getStrideInfo());
        builder.addImageSize();

        nativeCall(
            NATIVE_COMMAND_PREPARE_CAPTURE,
            mLastPictureImageInfo.getSize(),                            // pictureImageSize
            builder.build()                                             // extraCaptureInfo
        );
    }

    private void putOutputRawFrame(ImageInfo outputImageInfo, DirectBuffer outputRawFrame) {
        mLastBundle.put(ExtraBundle.OUTPUT_RAW_FRAME, ImageBuffer.wrap(outputRawFrame, outputImageInfo));
    }

    private void putDngExtraMetadata(byte[] dngExtraMetadata) {
        mLastBundle.put(ExtraBundle.DNG_EXTRA_METADATA, dngExtraMetadata);
    }

    /**
     * Configures the main filtered output with the first input's size, a matching stride and the
     * pending debug info. The debug info is then cleared, so only one output carries it.
     */
    private void setDebugImageInfo(ImageInfo imageInfo) {
        imageInfo.setSize(mOutputPictureSize);
        imageInfo.setFormat(35);
        imageInfo.setExtraDebugInfoApp4(mDebugInfo);
        mDebugInfo = null;
        imageInfo.setStrideInfo(new StrideInfo(mOutputPictureSize));
    }

    /**
     * Configures the output RAW frame with the same size and stride as the main output but a
     * different format code.
     */
    private void setOutputImageInfo(ImageInfo imageInfo) {
        imageInfo.setSize(mOutputPictureSize);
        imageInfo.setFormat(41);
        imageInfo.setStrideInfo(new StrideInfo(mOutputPictureSize));
    }

    /**
     * Runs once per burst, before the first frame's input data is sent: compression mode, then
     * bayer type, then capture preparation.
     */
    private void processFirstPicture(CaptureMetadata captureMetadata) {
        CLog.i(ARC_SW_ND_FILTER_V1_TAG, "[processPicture] processFirstPicture");
        setLinearCompressionMode();
        setBayerType(captureMetadata);
        prepareCapture(captureMetadata);
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        return imageBuffer;
    }

    private void processPictureInternal(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        // The frame's info and bundle are recorded first because the setup helpers, the input
        // helper and error reporting all read these fields.
        mLastPictureImageInfo = imageBuffer.getImageInfo();
        mLastBundle = extraBundle;

        CaptureMetadata captureMetadata = mLastPictureImageInfo.getCaptureMetadata();
        // This check sits outside the try block, so a failure here reaches the caller instead of
        // an onError call.
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");

        try {
            CLog.i(ARC_SW_ND_FILTER_V1_TAG, "processPicture: Current Count=%d, ImageInfo=%s",
                    getCurrentInputCount(), mLastPictureImageInfo.toSimpleString());

            // The base-class counter reading 1 marks the first frame of a burst.
            if (getCurrentInputCount() == 1) {
                processFirstPicture(captureMetadata);
            }

            int err = setInputData(imageBuffer, captureMetadata);
            // A nonzero native status goes to the callback as the error code, and processing still
            // continues to the progress report.
            if (err != 0) {
                CLog.e(ARC_SW_ND_FILTER_V1_TAG, "processPicture X: failed to set input data");
                mNodeCallback.onError(err, mLastBundle);
            }

            // Integer percentage of the burst, e.g. 3 of 8 frames gives 300 / 8 = 37; a result of
            // 0 is not reported.
            int progress = (getCurrentInputCount() * 100) / getMaxInputCount();
            if (progress > 0) {
                mNodeCallback.onProgress(progress, mLastBundle);
            }
        } catch (InvalidOperationException | IllegalArgumentException e) {
            CLog.e(ARC_SW_ND_FILTER_V1_TAG, "processPicture X: fail - " + e);
            // Exceptions are reported with Integer.MIN_VALUE as the error code instead of a native
            // status.
            mNodeCallback.onError(Integer.MIN_VALUE, mLastBundle);
        }
    }

    /**
     * Feeds each RAW frame in and runs the filter once the base class reports the maximum count.
     * Null is returned either way, since makeSwNdFilter delivers its result through the picture
     * port.
     */
    @Override
    public ImageBuffer processPictureRaw(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        CLog.i(ARC_SW_ND_FILTER_V1_TAG, "processPictureRaw E: currentCount = " + getCurrentInputCount());

        processPictureInternal(imageBuffer, extraBundle);

        if (isMaxInputCount()) {
            ImageBuffer outputImageBuffer = makeSwNdFilter();
            CLog.i(ARC_SW_ND_FILTER_V1_TAG, "processPictureRaw X");
            return outputImageBuffer;
        } else {
            CLog.i(ARC_SW_ND_FILTER_V1_TAG, "processPictureRaw X");
            return null;
        }
    }

    private void setLinearCompressionMode() {
        // Falls back to LINEAR_16BIT when the bundle has no mode, so native always receives one.
        PrivateMetadata.DngLinearCompressionMode dngLinearCompressionMode =
                (PrivateMetadata.DngLinearCompressionMode) Optional.ofNullable(
                        (PrivateMetadata.DngLinearCompressionMode) mLastBundle.get(ExtraBundle.DNG_LINEAR_COMPRESSION_MODE))
                        .orElse(PrivateMetadata.DngLinearCompressionMode.LINEAR_16BIT);

            CLog.i(ARC_SW_ND_FILTER_V1_TAG,
                    "setLinearCompressionMode: linearCompressionMode = " + dngLinearCompressionMode);

        nativeCall(NATIVE_COMMAND_SET_LINEAR_COMPRESSION_MODE, dngLinearCompressionMode.getValue());
    }

    private void setBayerType(CaptureMetadata captureMetadata) {
        // Prefers the numeric BAYER_TYPE_ID converted to a decimal string, and uses the
        // BAYER_TYPE_NAME string only when the id is absent.
        String string_szBayerType = Optional.ofNullable((Integer) SemCaptureResult.get(
                        captureMetadata, SemCaptureResult.BAYER_TYPE_ID))
                .map(value -> ArcSwNdFilterNode.convertBayerTypeToString(value))
                .orElse((String)SemCaptureResult.get(captureMetadata, SemCaptureResult.BAYER_TYPE_NAME));
        Integer bayerType = mCamCapability.getBayerType(string_szBayerType);

        CLog.i(ARC_SW_ND_FILTER_V1_TAG, "setBayerType: bayerType = " + bayerType);

        // When the capability has no bayer type for that string, the native call is skipped.
        if (bayerType != null) {
            nativeCall(NATIVE_COMMAND_SET_BAYER_TYPE, bayerType);
        }
    }

    private int setInputData(ImageBuffer imageBuffer, CaptureMetadata captureMetadata) {
        BufferInfo bufferInfo = new BufferInfo(imageBuffer, mLastPictureImageInfo);
        // The output size is latched from the first frame of a burst only and stays until
        // makeSwNdFilter clears it.
        if (mOutputPictureSize == null) {
            mOutputPictureSize = mLastPictureImageInfo.getSize();
        }

        // Returns the native status, which processPictureInternal treats as an error when nonzero.
        return nativeCall(
                NATIVE_COMMAND_SET_INPUT_DATA_RAW,
                bufferInfo,                                 // bufferInfo
                buildExtraCaptureInfo(captureMetadata),     // extraCaptureInfo
                mLastPictureImageInfo.getTimestamp()        // timestamp
        );
    }

    @Override
    public void onInitialized(Map<NativeNode.Command<?>, Object[]> initParams) {
        // The input counter is reset before base initialization so a new session does not continue
        // an earlier burst's count.
        resetCurrentInputCount();
        super.onInitialized(initParams);
    }

    @Override
    public void deinitialize() {
        super.deinitialize();
    }

    @Override
    public void setLatestRepeatingCaptureResult(CaptureResult latestCaptureResult) {
        mLatestCaptureResult = latestCaptureResult;
    }

    @Override
    public void reconfigure(MultiFrameNodeBase.MultiFrameInitParam initParam) {
        CLog.i(ARC_SW_ND_FILTER_V1_TAG, "reconfigure - %s", initParam);

        // Updates the capability used for bayer-type lookups and restarts the burst count.
        mCamCapability = initParam.camCapability;
        resetCurrentInputCount();
    }

    @Override
    public ImageBuffer makeSwNdFilter() {
        // The counter is reset first, so the next RAW input starts a new burst and reruns the
        // first-frame setup whether or not the filter succeeds.
        resetCurrentInputCount();
        DirectBuffer outputDirectBuffer = nativeCall(NATIVE_COMMAND_PROCESS_SW_ND_FILTER);
        // A missing native output or output size counts as failure; the size is cleared so the
        // next burst latches it again.
        if (outputDirectBuffer == null || mOutputPictureSize == null) {
            CLog.e(ARC_SW_ND_FILTER_V1_TAG, "makeSwNdFilter: failed to make swNdFilter");
            mOutputPictureSize = null;
            mNodeCallback.onError(Integer.MIN_VALUE, mLastBundle);
            return null;
        }

        if (mLastPictureImageInfo == null) {
            CLog.e(ARC_SW_ND_FILTER_V1_TAG,
                    "makeSwNdFilter: failed because picture image info is null.");
            mNodeCallback.onError(Integer.MIN_VALUE, mLastBundle);
            return null;
        }

        // The main output copies the last input's image info and reconfigures it with the output
        // size, a format code and the pending debug info.
        ImageInfo outputImageInfo = ImageInfo.createAfterCopy(
                mLastPictureImageInfo,
                imageInfo -> ArcSwNdFilterNode.configureDebugImageInfo(this, imageInfo));
        ImageBuffer imageBuffer = ImageBuffer.wrap(outputDirectBuffer, outputImageInfo);

        // The output RAW frame's info is built the same way, with the RAW-frame format and no
        // debug info.
        ImageInfo outputRawFrameImageInfo =
                ImageInfo.createAfterCopy(
                        mLastPictureImageInfo,
                        imageInfo -> ArcSwNdFilterNode.configureOutputImageInfo(this, imageInfo));

        // Cleared only after both image infos are built, because their configurers read
        // mOutputPictureSize.
        mOutputPictureSize = null;
        if (mOutputRawFrame != null) {
            mOutputRawFrame.rewind();
        }

        // The RAW frame and DNG metadata from the native callbacks go into the last bundle only
        // when present. Both are then cleared so a later burst cannot reuse them.
        Optional.ofNullable(mOutputRawFrame).ifPresent((v) ->
            ArcSwNdFilterNode.putOutputRawFrameToBundle(ArcSwNdFilterNode.this, outputRawFrameImageInfo, v));

        Optional.ofNullable(mDngExtraMetadata).ifPresent((v) ->
            ArcSwNdFilterNode.putDngExtraMetadataToBundle(ArcSwNdFilterNode.this, (byte[]) v));
        mOutputRawFrame = null;
        mDngExtraMetadata = null;

        // Publishes the filtered image with the last bundle on the picture port; the method itself
        // returns null.
        Node.set(OUTPUTPORT_PICTURE, imageBuffer, mLastBundle);
        return null;
    }

    @Override
    public long[] getEVList() {
        // Logs the call and returns null instead of an EV list.
        CLog.i(ARC_SW_ND_FILTER_V1_TAG, "getEVList");
        return null;
    }
}
