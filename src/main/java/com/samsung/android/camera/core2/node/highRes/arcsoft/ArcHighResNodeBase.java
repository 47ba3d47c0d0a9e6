/*
 * Feeds a burst of YUV frames to a native multi-frame merge and returns one high-resolution
 * buffer. The native side is first set up with the capability id (onInitialized, reconfigure).
 * Then initProcessPicture fixes the valid image region, and prepareFirstYuvProcessPicture keeps
 * the first frame's metadata and decides the result size and capture type. It then sends capture
 * and face info. Each processPictureYuv call sends per-frame extra info and the frame, and only
 * the call that reaches the maximum input count asks native for the merged output. Debug bytes
 * arrive through a native callback, and the other formats pass through unchanged.
 */
package com.samsung.android.camera.core2.node.highRes.arcsoft;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.highRes.HighResNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.SizeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Arcsoft implementation for the HighRes.
 */
public abstract class ArcHighResNodeBase extends HighResNodeBase {
    /**
     * Callback id registered in the constructor; native passes the debug-info byte array as its
     * first argument.
     */
    protected static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    /**
     * Used for both entries of the WDR sensitivity array when the metadata lacks that key.
     */
    protected static final int DEFAULT_SENSOR_WDR_SENSITIVITY = 800;

    /**
     * Each command pairs a native command number with the classes of its arguments, in the order
     * nativeCall passes them; the type argument is what nativeCall returns for it.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Void>(100, Integer.class) {};
    protected static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO =
            new NativeNode.Command<Integer>(101, Integer.class, Size.class, ExtraCaptureInfo.class) {};
    protected static final NativeNode.Command<Boolean> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<Boolean>(102, BufferInfo.class, Rect.class) {};
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO =
            new NativeNode.Command<Void>(103, Rect[].class) {};
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO =
            new NativeNode.Command<Void>(104, int[].class, Integer.class, Integer.class) {};
    /**
     * Takes no arguments; a null DirectBuffer result is treated as a failed merge in makeHighRes.
     */
    protected static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_HIGH_RES =
            new NativeNode.Command<DirectBuffer>(105) {};

    protected CamCapability mCamCapability;
    /**
     * Set for each capture by initProcessPicture and read by prepareFirstYuvProcessPicture and
     * setInputData, so it must be set before either runs.
     */
    protected Rect mValidImgRegion;
    /**
     * Metadata of the first frame, used by setCaptureInfo and setFaceInfo, then taken and cleared
     * by makeHighRes.
     */
    protected CaptureMetadata mRepresentingCaptureMetadata;
    /**
     * Written by the native debug callback and consumed, then reset, when the output ImageInfo is
     * built.
     */
    protected byte[] mDebugInfo = null;

    // cached variables
    private boolean mAvailableFlipMode;

    /**
     * Output size sent with the capture info and stamped on the result; normally the empty output
     * buffer's size, but the valid region's size in the single-bokeh case.
     */
    protected Size mResultSize;
    /**
     * Value from MakerUtils2.requireCapabilityId, sent with every INIT command.
     */
    protected int mLensFacing;

    public ArcHighResNodeBase(@NonNull NodeId nodeId, @NonNull String tag,
                              @NonNull MultiFrameInitParam initParam,
                              @NonNull MultiFrameNodeCallback callback) {
        // Requests an executor from the base class.
        super(nodeId, tag, true, callback);

        // Native Callbacks

        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO,
                (Object arg1, Object arg2, Object arg3) -> {
                    // Only arg1 is read; the other callback arguments are ignored.
                    byte[] debugInfoFromNative = (byte[]) arg1;

                    if (debugInfoFromNative != null) {
                        MakerUtils2.appendAndLog(new StringBuilder("HighResDebugInfoNativeCallback: debugInfo size="),
                                debugInfoFromNative.length, getNodeTag());
                        // Copies into a fresh array so mDebugInfo does not share the array handed
                        // over by native.
                        mDebugInfo = new byte[debugInfoFromNative.length];
                        System.arraycopy(debugInfoFromNative, 0, mDebugInfo, 0, debugInfoFromNative.length);
                    } else {
                        CLog.i(getNodeTag(), "HighResDebugInfoNativeCallback: debugInfo is null.");
                        // Clears earlier bytes so a null report cannot leave stale debug info
                        // attached to the next output.
                        mDebugInfo = null;
                    }
                }
        );

        // Set data

        ConditionChecker.checkNotNull(callback, "callback");
        mCamCapability = Objects.requireNonNull(initParam.camCapability);
        // Flip handling in setFaceInfo is considered only when the capability reports more than
        // one crop region.
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;

        mLensFacing = MakerUtils2.requireCapabilityId(mCamCapability);
    }

    /**
     * Makes high resolution output
     *
     * @return output buffer
     */
    private ImageBuffer makeHighRes(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "makeHighRes E");
        CaptureMetadata captureMetadata = mRepresentingCaptureMetadata;
        // Cleared before the native call, so even a failed merge does not leak this metadata into
        // the next capture; the lambda uses the local copy.
        mRepresentingCaptureMetadata = null;

        DirectBuffer output = nativeCall(NATIVE_COMMAND_MAKE_HIGH_RES);

        // On failure the error callback gets Integer.MIN_VALUE and the frame yields no output.
        if (output == null) {
            CLog.e(getNodeTag(), "makeHighRes X: failed to make high resolution.");
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return null;
        }

        // The output's ImageInfo is copied from the last input frame, with size, metadata and
        // debug info replaced.
        ImageBuffer ib = ImageBuffer.wrap(output, ImageInfo.createAfterCopy(inputBuffer.getImageInfo(),
                setter -> {
                    setter.setSize(mResultSize);
                    // Metadata here is the first frame's, saved in prepareFirstYuvProcessPicture,
                    // not that of the frame that completed the burst.
                    setter.setCaptureMetadata(captureMetadata);
                    setter.setExtraDebugInfoApp4(mDebugInfo);
                    // Reset after attaching, so each debug payload goes to exactly one output.
                    mDebugInfo = null;
                }
        ));
        CLog.i(getNodeTag(), "makeHighRes X");
        return ib;
    }

    /**
     * Sets extra capture info.
     */
    private void setExtraCaptureInfo(@NonNull CaptureMetadata captureMetadata) {
        CLog.i(getNodeTag(), "setExtraCaptureInfo");

        // Missing values fall back to {800, 800} for WDR sensitivity, 0 for JPEG orientation and 0
        // for capture EV.
        int[] wdrSensitivity = Optional.ofNullable((int[]) SemCaptureResult.get(captureMetadata, SemCaptureResult.wdrSensitivity))
                .orElseGet(() -> new int[]{DEFAULT_SENSOR_WDR_SENSITIVITY, DEFAULT_SENSOR_WDR_SENSITIVITY});
        int jpegOrientation = Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata, CaptureResult.JPEG_ORIENTATION)).orElse(0);
        int captureEv = Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.captureEv)).orElse(0);

        nativeCall(NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO, wdrSensitivity, jpegOrientation, captureEv);
    }

    /**
     * Sets input data
     */
    private boolean setInputData(@NonNull ImageBuffer imageBuffer) {
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        Size inputSize = Objects.requireNonNull(imageInfo.getSize());
        StrideInfo inputStrideInfo;
        // When the valid region matches the input size, the buffer's own stride is used; otherwise
        // a stride is built from the region size, for example a 3840x2880 region in a 4000x3000
        // input gives StrideInfo of 3840x2880.
        if (SizeUtils.getSize(mValidImgRegion).equals(inputSize)) {
            inputStrideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());
        } else {
            inputStrideInfo = new StrideInfo(new Size(mValidImgRegion.width(), mValidImgRegion.height()));
        }

        CLog.i(getNodeTag(), "setInputData: Current Count=%d/%d, pictureSize=%s, validImgRegion=%s, inputStrideInfo=%s",
                getCurrentInputCount(), getMaxInputCount(),
                inputSize, mValidImgRegion, inputStrideInfo
        );

        BufferInfo bufferInfo = new BufferInfo(
                imageBuffer, inputSize, inputStrideInfo, imageInfo.getFormat().getValue(), imageInfo.getTimestamp());

        // A false result makes processPictureYuv report an error and return null.
        return nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, bufferInfo, mValidImgRegion);
    }

    /**
     * Initialization for processing each picture
     */
    @Override
    public void initProcessPicture(@NonNull ImageInfo inputImageInfo,
                                   @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "initProcessPicture E");
        CaptureMetadata captureMetadata = Objects.requireNonNull(inputImageInfo.getCaptureMetadata());
        Size pictureSize = Objects.requireNonNull(inputImageInfo.getSize());

        mValidImgRegion = (Rect) captureMetadata.get(SemCaptureResult.validImageRegion);
        // A missing or invalid region falls back to the whole picture, for example 4000x3000 gives
        // Rect(0, 0, 4000, 3000).
        if (ImageUtils.isInvalidRect(mValidImgRegion)) {
            CLog.i(getNodeTag(), "initProcessPicture: Valid Image Region is null or invalid. so, it made by input picture size.");
            mValidImgRegion = new Rect(0, 0, pictureSize.getWidth(), pictureSize.getHeight());
        }

        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    /**
     * {@inheritDoc}
     *
     * <p> Initializes the native side with the lens facing </p>
     */
    @Override
    public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> argsSnapshot) {
        // Native INIT is sent before the base class finishes its own initialization.
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(argsSnapshot);
    }

    /**
     * {@inheritDoc}
     *
     * @param emptyOutputBuffer empty output buffer
     * @param extraBundle       extra bundle to describe input buffer info
     */
    @Override
    public void prepareFirstYuvProcessPicture(@NonNull ImageInfo emptyOutputBuffer,
                                              @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "prepareFirstYuvProcessPicture E");
        CaptureMetadata captureMetadata = Objects.requireNonNull(emptyOutputBuffer.getCaptureMetadata());
        // Kept for the whole burst, since setCaptureInfo and setFaceInfo below both read this
        // field.
        mRepresentingCaptureMetadata = captureMetadata;
        int dsExtraInfo = Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotExtraInfo)).orElse(0);
        Size outputSize = Objects.requireNonNull(emptyOutputBuffer.getSize());
        Size imageRegion = SizeUtils.getSize(mValidImgRegion);
        mResultSize = outputSize;
        StrideInfo outStrideInfo = emptyOutputBuffer.getStrideInfo();
        // Capture type 0 means the valid region equals the output size, so nothing changes.
        int captureType = 0;

        // Example: region 4000x3000, output 4000x2250. Without the single-bokeh bit this gives
        // type 1 and keeps 4000x2250; with it, type 2 uses 4000x3000 and a matching new stride.
        if (!imageRegion.equals(outputSize)) {
            if (DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(dsExtraInfo)) {
                captureType = 2;
                mResultSize = imageRegion;
                outStrideInfo = new StrideInfo(mResultSize);
            } else {
                captureType = 1;
            }
        }

        CLog.i(getNodeTag(), "prepareFirstYuvProcessPicture: dsExtraInfo %s, ResultSize %s",
                DynamicShotExtraInfo.fromBitmask(dsExtraInfo).toString(),
                mResultSize);

        int result = setCaptureInfo(outStrideInfo, captureType, extraBundle);
        // On a nonzero code the error callback gets that code and face info is not sent.
        if (result != 0) {
            CLog.e(getNodeTag(), "prepareFirstYuvProcessPicture X: failed to set capture info");
            handleErrorCallback(result, extraBundle);
            return;
        }

        // Faces are mapped to valid-region coordinates, not to mResultSize.
        setFaceInfo(imageRegion);

        CLog.i(getNodeTag(), "prepareFirstYuvProcessPicture X");
    }

    /**
     * {@inheritDoc}
     *
     * @return the given buffer, unchanged
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer outputBuffer, @NonNull ExtraBundle extraBundle) {
        // Only YUV frames are merged; other formats are returned as given.
        return outputBuffer;
    }

    /**
     * {@inheritDoc}
     *
     * @return the given buffer, unchanged
     */
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer outputBuffer, @NonNull ExtraBundle extraBundle) {
        return outputBuffer;
    }

    /**
     * {@inheritDoc}
     *
     * @return the given buffer, unchanged
     */
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer outputBuffer, @NonNull ExtraBundle extraBundle) {
        return outputBuffer;
    }

    /**
     * {@inheritDoc}
     *
     * @param inputBuffer input buffer
     * @return output buffer
     */
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer inputBuffer,
                                         @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processPictureYuv E");
        ImageBuffer outBuffer = null;
        CaptureMetadata captureMetadata = Objects.requireNonNull(
                inputBuffer.getImageInfo().getCaptureMetadata());

        // Extra capture info is sent before every frame's input data, so each frame is paired with
        // its own WDR sensitivity, orientation and EV.
        setExtraCaptureInfo(captureMetadata);
        boolean result = setInputData(inputBuffer);
        if (!result) {
            CLog.e(getNodeTag(), "processPictureYuv X: failed to set input data");
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return null;
        }

        // Earlier frames of the burst return null; only the frame that fills the input count gets
        // the merged buffer.
        if (isMaxInputCount()) {
            outBuffer = makeHighRes(inputBuffer, extraBundle);
        }
        CLog.i(getNodeTag(), "processPictureYuv X");
        return outBuffer;
    }

    /**
     * {@inheritDoc}
     *
     * <p> Initialize capability </p>
     */
    @Override
    public void reconfigure(@NonNull Object setting) {
        // Base reconfiguration runs first, then capability-derived fields are refreshed and INIT
        // is re-sent with the new id.
        super.reconfigure(setting);
        MultiFrameInitParam initParam = (MultiFrameInitParam) setting;
        CLog.i(getNodeTag(), "reconfigure - %s", initParam);

        mCamCapability = Objects.requireNonNull(initParam.camCapability);
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;

        mLensFacing = MakerUtils2.requireCapabilityId(mCamCapability);
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

    /**
     * Sets Capture info
     *
     * @param strideInfo  stride info for output
     * @param captureType capture type
     * @return {@code 0} if succeeded, otherwise error code
     */
    public int setCaptureInfo(@NonNull StrideInfo strideInfo,
                              int captureType,
                              @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "setCaptureInfo: OutputStrideInfo %s, CaptureType %d", strideInfo, captureType);

        // The builder reads from mRepresentingCaptureMetadata, so that field must be set before
        // this call, as prepareFirstYuvProcessPicture does.
        final ExtraCaptureInfo.Builder extraCaptureInfo =
                new ExtraCaptureInfo.Builder(getNodeTag(), mRepresentingCaptureMetadata, extraBundle);
        extraCaptureInfo.setCapturePhysicalId();
        extraCaptureInfo.setSensorName();
        extraCaptureInfo.setCameraType();
        extraCaptureInfo.setSceneDetectionInfo();
        extraCaptureInfo.setCaptureType(captureType);
        extraCaptureInfo.setStrideInfo(strideInfo);
        // The native return value is passed straight back; the caller treats 0 as success.
        return nativeCall(
                NATIVE_COMMAND_SET_CAPTURE_INFO,
                getMaxInputCount(),
                mResultSize,
                extraCaptureInfo.build()
        );
    }

    /**
     * Set the position of faces.
     *
     * @param pictureSize picture size on 2d image base - [size.width, size.height]
     */
    public void setFaceInfo(@NonNull Size pictureSize) {
        Face[] faces = (Face[]) SemCaptureResult.get(mRepresentingCaptureMetadata, CaptureResult.STATISTICS_FACES);

        // Without face statistics nothing is sent to native for this capture.
        if (faces == null) {
            CLog.w(getNodeTag(), "setFaceInfo: faces is null");
            return;
        }

        MakerUtils2.appendAndLog(new StringBuilder("setFaceInfo:  face num = "), faces.length, getNodeTag());
        boolean isFlipModeOn = false;
        if (mAvailableFlipMode) {
            // Flip is on only when the flipMode value equals Integer 1; any other value or absence
            // leaves it off.
            isFlipModeOn = Objects.equals(SemCaptureResult.get(mRepresentingCaptureMetadata, SemCaptureResult.flipMode),
                    Integer.valueOf(1));
        }

        Integer captureType = null;
        // With sensor crop, the stream type selects the crop rectangle; otherwise null is passed
        // to getSensorCropRect.
        if (mCamCapability.isSensorCrop()) {
            captureType = (Integer) SemCaptureResult.get(mRepresentingCaptureMetadata, SemCaptureResult.streamType);
        }
        Rect activeRegion = Objects.requireNonNull(mCamCapability.getSensorCropRect(captureType));
        // The vendor crop region takes precedence; SCALER_CROP_REGION is used only when it is
        // absent.
        Rect cropRegion = Optional.ofNullable((Rect) SemCaptureResult.get(mRepresentingCaptureMetadata, SemCaptureResult.cropRegion))
                .orElseGet(() -> (Rect) SemCaptureResult.get(mRepresentingCaptureMetadata, CaptureResult.SCALER_CROP_REGION));

        Rect[] facesRect = new Rect[faces.length];

        for (int i = 0; i < facesRect.length; i++) {
            // Bounds are copied so the Face objects from metadata are not modified by the
            // conversions below.
            facesRect[i] = new Rect(faces[i].getBounds());

            if (isFlipModeOn) {
                Size pictureSizeBeforeCrop = new Size(activeRegion.width(), activeRegion.height());
                // Flipping happens in active-array coordinates, before conversion, using the
                // active region's full width.
                CalculationUtils.convertRectToHorizontalFlippedRect(facesRect[i], pictureSizeBeforeCrop);
            }

            // Converts each rectangle in place from active-array coordinates to pictureSize
            // coordinates using the active and crop regions.
            CalculationUtils.convertRectActiveArrayBaseToImageBase(facesRect[i], pictureSize, activeRegion, cropRegion);
        }

        // An empty array is still sent when the metadata holds zero faces.
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, facesRect);
    }
}
