/*
 * Runs a multi-frame low-light HDR merge in a native engine, one YUV frame per call to
 * processPictureYuv. Each frame's metadata and image info set the input region and stride, and the
 * first frame also fixes the output size and capture type, prepares the native capture and sends
 * face rectangles. Every frame then sends extra capture info and its buffer. The merge runs once
 * the input count reaches its maximum, and the result is wrapped with the reference frame's
 * metadata and any debug info the native side posted. Native callbacks forward progress with the
 * latest frame's bundle and store debug info in shared fields.
 */
package com.samsung.android.camera.core2.node.llhdr.arcsoft;


import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.llhdr.LlHdrNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Subclasses must supply nativeCallCommandInit and may override nativeCallSpecificCommand;
 * mRefFrameIndex is read here but not assigned, so it stays 0 unless a subclass sets it.
 */
public abstract class ArcLlHdrNodeBase extends LlHdrNodeBase {
    /**
     * Ids under which the two callbacks are registered in mNativeCallbacks.
     */
    protected static final int NATIVE_CALLBACK_PROGRESS = 1;
    protected static final int NATIVE_CALLBACK_DEBUG_INFO = 2;
    /**
     * Takes the maximum input count, the result size and the built capture info; a non-zero result
     * is treated as failure.
     */
    protected static final NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_CAPTURE =
            new NativeNode.Command<Integer>(101, Integer.class, Size.class, ExtraCaptureInfo.class) {
            };
    /**
     * Takes one frame's buffer info and the valid image region; a non-zero result drops the frame
     * and reports an error.
     */
    protected static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<Integer>(102, BufferInfo.class, Rect.class) {
            };
    /**
     * Returns the merged output, or null when the merge fails.
     */
    protected static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_LL_HDR =
            new NativeNode.Command<DirectBuffer>(105) {
            };
    /**
     * Takes face rectangles already mapped to image coordinates.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO =
            new NativeNode.Command<Void>(103, Rect[].class) {
            };
    /**
     * Takes the WDR sensitivity pair, the JPEG orientation and the dynamic-shot flag bits, in that
     * order.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO =
            new NativeNode.Command<Void>(104, int[].class, Integer.class, Integer.class) {
            };
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Void>(100, Integer.class) {
            };
    /**
     * Used for both entries of the WDR sensitivity pair when a frame carries none.
     */
    protected static final int DEFAULT_SENSOR_WDR_SENSITIVITY = 222;

    /**
     * Set from the first frame's size, then shrunk to the valid region when the capture type is 2.
     */
    protected Size mResultSize;
    protected int mCaptureType;
    /**
     * Zero-based index of the frame whose metadata is attached to the merged result.
     */
    protected int mRefFrameIndex;
    protected CaptureMetadata mRepresentingCaptureMetadata;
    protected CamCapability mCamCapability;
    protected int mLensFacing;
    /**
     * Written only by the debug-info callback and attached to each merged result.
     */
    protected byte[] mDebugInfo = null;
    /**
     * Refreshed on every frame, falling back to the full picture size when the metadata holds no
     * usable region.
     */
    private Rect mValidImgRegion;
    private StrideInfo mOutputStrideInfo;
    private StrideInfo mInputStrideInfo;
    /**
     * Bundle of the most recent frame; the progress callback reports with it.
     */
    protected ExtraBundle mLastBundle;
    /**
     * True only when the capability lists more than one flip mode; otherwise the per-frame flip
     * mode is ignored.
     */
    private boolean mAvailableFlipMode;


    public ArcLlHdrNodeBase(NodeId nodeId, String nodeTag, MultiFrameNodeBase.MultiFrameInitParam multiFrameInitParam,
            MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, true, callback);

        // Callbacks read mLastBundle when they fire, not when they are registered.
        this.mNativeCallbacks.put(NATIVE_CALLBACK_PROGRESS,
                new NativeNode.NativeCallback<Integer, Void, Void>() {
                    @Override
                    public void onPostEventFromNative(Integer eventId, Void arg1, Void arg2) {
                        mNodeCallback.onProgress(eventId, mLastBundle);
                    }
                });

        this.mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO,
                new NativeNode.NativeCallback<byte[], Void, Void>() {
                    @Override
                    public void onPostEventFromNative(byte[] eventId, Void arg1, Void arg2) {
                        // The bytes are copied, so the stored debug info is a separate array from
                        // the one the callback received.
                        if (eventId != null) {
                            CLog.i(getNodeTag(), "LlHdrDebugInfoNativeCallback: debugInfo size="
                                    + eventId.length);
                            mDebugInfo = new byte[eventId.length];
                            System.arraycopy(eventId, 0, mDebugInfo, 0, eventId.length);
                        } else {
                            CLog.i(getNodeTag(), "LlHdrDebugInfoNativeCallback: debugInfo is null.");
                            mDebugInfo = null;
                        }
                    }
                });

        ConditionChecker.checkNotNull(nodeTag, "nodeTag");
        ConditionChecker.checkNotNull(callback, "callback");

        this.mAvailableFlipMode = (multiFrameInitParam.getCamCapability().getAvailableFlipModes().length > 1);
        this.mCamCapability = Objects.requireNonNull(multiFrameInitParam.getCamCapability());
        // requireNonNull guards the boxed lens facing before it is unboxed into the int field.
        this.mLensFacing = Objects.requireNonNull(mCamCapability.getLensFacing());
    }

    @Override
    public boolean needPictureDump() {
        return false;
    }

    @Override
    public void reconfigure(Object initParam) {
        super.reconfigure(initParam);

        // The cast throws ClassCastException for any other parameter type.
        MultiFrameNodeBase.MultiFrameInitParam multiFrameInitParam = (MultiFrameNodeBase.MultiFrameInitParam) initParam;
        CLog.d(getNodeTag(), "reconfigure - %s", multiFrameInitParam);
        this.mAvailableFlipMode = (multiFrameInitParam.getCamCapability().getAvailableFlipModes().length > 1);
        this.mCamCapability = Objects.requireNonNull(multiFrameInitParam.getCamCapability());
        this.mLensFacing = Objects.requireNonNull(mCamCapability.getLensFacing());
        // The init command is sent again so the native side picks up the new capability.
        nativeCallCommandInit();
    }

    @Override
    public void onInitialized(Map<NativeNode.Command<?>, Object[]> commandsForInit) {
        // The subclass init command goes out before the base class handles the initialization
        // commands.
        nativeCallCommandInit();
        super.onInitialized(commandsForInit);
    }

    public abstract void nativeCallCommandInit();

    /**
     * Called from processFirstPicture after setOutputValue, because it sends mResultSize,
     * mCaptureType and mOutputStrideInfo as set there.
     */
    public void prepareCapture(CaptureMetadata captureMetadata, ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "prepareCapture");
        // The builder's setters, grouped as the arcsoft HDR nodes' prepareCapture sends them:
        // sensor (physical id, name), lens, device (camera type), flags (process type), picture
        // (scene, zoom, sun), capture type, orientation, stride.
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, extraBundle);
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setLensFocusDistance();
        builder.setCameraType();
        builder.setProcessType();
        builder.setSceneDetectionInfo();
        builder.setZoomRatio();
        builder.setSunDetectionInfo();
        builder.setCaptureType(mCaptureType);
        builder.setJpegOrientation();
        builder.setStrideInfo(mOutputStrideInfo);
        ExtraCaptureInfo extraCaptureInfo = builder.build();

        int ret = nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE,
                getMaxInputCount(),
                mResultSize,
                extraCaptureInfo);
        // A failure is reported but does not stop the frame, which still goes on to send face info
        // and its data.
        if (ret != 0) {
            CLog.w(getNodeTag(), "prepareCapture: failed(%d)", ret);
            mNodeCallback.onError(Integer.MIN_VALUE, extraBundle);
        }

    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer pictureBuffer, ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processPictureYuv E");

        try {
            ImageInfo imageInfo = pictureBuffer.getImageInfo();

            CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
            ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");
            // Must run before processFirstPicture, which reads mValidImgRegion set here.
            setInputValue(captureMetadata, imageInfo, extraBundle);


            // The count already includes this frame, so 1 marks the first frame of a capture.
            if (getCurrentInputCount() == 1) {
                processFirstPicture(imageInfo, extraBundle);
            }

            setExtraCaptureInfo(captureMetadata);

            nativeCallSpecificCommand(captureMetadata, extraBundle);

            // With mRefFrameIndex 0 the first frame's metadata is kept; with 2 the third frame's.
            if (getCurrentInputCount() == (mRefFrameIndex + 1)) {
                CLog.d(getNodeTag(), "processPictureYuv: RefFrameIndex is %d and captureMetadata is backed up.", mRefFrameIndex);
                mRepresentingCaptureMetadata = captureMetadata;
            }

            // Uses the input stride, which may have been rebuilt from the valid region size.
            BufferInfo bufferInfo = new BufferInfo(pictureBuffer, imageInfo.getSize(),
                    mInputStrideInfo, imageInfo.getFormat().getValue(), imageInfo.getTimestamp());

            int ret = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, bufferInfo, mValidImgRegion);

            if (ret != 0) {
                CLog.e(getNodeTag(), "processPictureYuv X: failed to set input data");
                mNodeCallback.onError(Integer.MIN_VALUE, extraBundle);
                return null;
            }
        } catch (InvalidOperationException e) {
            CLog.e(getNodeTag(), "processPictureYuv X: fail - " + e);
            mNodeCallback.onError(Integer.MIN_VALUE, extraBundle);
            return null;
        }

        // The merge runs on the call that brings the count to its maximum, after that frame's data
        // was sent.
        if (isMaxInputCount()) {
            ImageBuffer newPictureBuffer = makeLlHdr(pictureBuffer, extraBundle);
            CLog.i(getNodeTag(), "processPictureYuv X");
            return newPictureBuffer;
        }

        CLog.i(getNodeTag(), "processPictureYuv X");
        return null;
    }

    /**
     * Hook with no default action, run per frame after the extra capture info and before the frame
     * data.
     */
    public void nativeCallSpecificCommand(CaptureMetadata captureMetadata, ExtraBundle extraBundle) {
    }

    private ImageBuffer makeLlHdr(ImageBuffer pictureBuffer, ExtraBundle extraBundle) {
        // The field is cleared so a later capture cannot reuse this metadata; it is null here if
        // the reference frame was never reached.
        CaptureMetadata captureMetadata = mRepresentingCaptureMetadata;
        mRepresentingCaptureMetadata = null;

        DirectBuffer newDirectBuffer = nativeCall(NATIVE_COMMAND_MAKE_LL_HDR);
        if (newDirectBuffer == null) {
            CLog.e(getNodeTag(), "makeLlHdr: failed to make hdr");
            mNodeCallback.onError(Integer.MIN_VALUE, extraBundle);
            return null;
        }

        // The copy of the last frame's image info takes the result size and output stride, so the
        // crop or resize chosen on the first frame shows in the output.
        ImageInfo newImageInfo =
                ImageInfo.createAfterCopy(pictureBuffer.getImageInfo(),
                        imageInfo -> {
                            imageInfo.setSize(mResultSize);
                            imageInfo.setStrideInfo(mOutputStrideInfo);
                        });

        // The capture type goes into the caller's bundle alongside the returned buffer.
        extraBundle.put(ExtraBundle.CAPTURE_TYPE, mCaptureType);

        ImageBuffer newPictureBuffer = ImageBuffer.wrap(newDirectBuffer, newImageInfo);
        newPictureBuffer.getImageInfo().setCaptureMetadata(captureMetadata);
        newPictureBuffer.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);

        return newPictureBuffer;
    }

    private void processFirstPicture(ImageInfo imageInfo, ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processFirstPicture");
        Objects.requireNonNull(imageInfo.getSize());
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");
        // The capability from the bundle replaces the one from construction for the rest of this
        // capture, including setFaceInfo.
        mCamCapability = extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY);

        // Frames without dynamic-shot info are treated as having no flags (0).
        int dsExtraInfo = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotExtraInfo)).orElse(0);
        CLog.d(getNodeTag(), "processFirstPicture: dsExtraInfo=%s", DynamicShotExtraInfo.fromBitmask(dsExtraInfo).toString());

        // Order matters: the output values need mValidImgRegion, prepareCapture needs the output
        // values, and face mapping uses the valid region size.
        setOutputValue(imageInfo, dsExtraInfo);
        prepareCapture(captureMetadata, extraBundle);
        setFaceInfo(captureMetadata, new Size(mValidImgRegion.width(), mValidImgRegion.height()));
    }

    private void setExtraCaptureInfo(CaptureMetadata captureMetadata) {
        // Missing metadata falls back to 0 flags and the default sensitivity pair; the orientation
        // is passed as read, possibly null.
        int[] wdrSensitivity = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.wdrSensitivity)).orElse(new int[]{DEFAULT_SENSOR_WDR_SENSITIVITY, DEFAULT_SENSOR_WDR_SENSITIVITY});
        Integer jpegOrientation = SemCaptureResult.get(captureMetadata, CaptureResult.JPEG_ORIENTATION);
        Integer extraCaptureFlag = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotExtraInfo)).orElse(0);

        nativeCall(NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO, wdrSensitivity, jpegOrientation, extraCaptureFlag);
    }

    /**
     * Maps each face from sensor coordinates to the valid image region and sends them; when a
     * frame has no faces, no face command is sent at all.
     */
    private void setFaceInfo(CaptureMetadata captureMetadata, Size pictureSize) {
        CLog.i(getNodeTag(), "setFaceInfo");
        // The stream type stays null without sensor crop; getSensorCropRect must still return a
        // region, or requireNonNull throws.
        Integer streamType = mCamCapability.isSensorCrop()
                ? SemCaptureResult.get(captureMetadata, SemCaptureResult.streamType) : null;
        Rect captureBaseRegion = Objects.requireNonNull(mCamCapability.getSensorCropRect(streamType));

        Face[] faces = SemCaptureResult.get(captureMetadata, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(getNodeTag(), "setFaceInfo: faces is null");
            return;
        }

        // A flip mode value of 1 means the frame is horizontally flipped.
        boolean flipped = mAvailableFlipMode ? Objects.equals(SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode), 1) : false;

        Rect[] convertedFaces = new Rect[faces.length];
        // Face bounds are mapped from this region, which falls back to the scaler crop region when
        // the frame reports no vendor crop region.
        Rect faceRegion = Optional.ofNullable((Rect) SemCaptureResult.get(captureMetadata, SemCaptureResult.cropRegion)).orElse(SemCaptureResult.get(captureMetadata, CaptureResult.SCALER_CROP_REGION));

        CLog.i(getNodeTag(), "setFaceInfo:  face num = " + faces.length);
        for (int i = 0; i < faces.length; i++) {
            // The bounds are mapped in place in the array, which holds what getBounds returned.
            convertedFaces[i] = faces[i].getBounds();
            if (flipped) {
                // Flipping happens within the width of the capture base region, before the move
                // into image coordinates.
                CalculationUtils.convertRectToHorizontalFlippedRect(convertedFaces[i], new Size(captureBaseRegion.width(), captureBaseRegion.height()));
            }
            // Maps from the active-array base, through the capture base and face region, onto
            // pictureSize, which is the valid region size.
            CalculationUtils.convertRectActiveArrayBaseToImageBase(convertedFaces[i], pictureSize, captureBaseRegion, faceRegion);
        }

        // The cast passes the array as a single argument rather than spreading it as varargs.
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, (Object) convertedFaces);
    }

    /**
     * Stores the per-frame state used by the native calls that follow.
     */
    private void setInputValue(CaptureMetadata captureMetadata, ImageInfo imageInfo, ExtraBundle extraBundle) {
        mLastBundle = extraBundle;
        mValidImgRegion = SemCaptureResult.get(captureMetadata, SemCaptureResult.validImageRegion);
        mInputStrideInfo = imageInfo.getStrideInfo();

        Size pictureSize = Objects.requireNonNull(imageInfo.getSize());

        // A missing or invalid region becomes the whole picture, for example (0, 0, 4000, 3000)
        // for a 4000x3000 frame.
        if (ImageUtils.isInvalidRect(mValidImgRegion)) {
            CLog.i(getNodeTag(), "setInputValue: Valid Image Region is null or invalid. so, it made by input picture size.");
            mValidImgRegion = new Rect(0, 0, pictureSize.getWidth(), pictureSize.getHeight());
        } else {
            // When the region is smaller than the picture, the stride is rebuilt from the region
            // size, for example 4000x2252 inside a 4000x3000 frame.
            if (!(pictureSize.getWidth() == mValidImgRegion.width() &&
                    pictureSize.getHeight() == mValidImgRegion.height())) {
                mInputStrideInfo = new StrideInfo(new Size(mValidImgRegion.width(), mValidImgRegion.height()));
            }
        }

        CLog.d(getNodeTag(), "setInputValue: Current Count=%d/%d, "
                        + "Picture Size=%s, Valid Image Region=%s, inputStrideInfo=%s",
                getCurrentInputCount(),
                getMaxInputCount(),
                pictureSize,
                mValidImgRegion,
                mInputStrideInfo);
    }

    private void setOutputValue(ImageInfo imageInfo, int dsExtraInfo) {
        mResultSize = Objects.requireNonNull(imageInfo.getSize());
        mOutputStrideInfo = imageInfo.getStrideInfo();

        // capture type: 0 = full picture, 1 = cropped by valid region, 2 = dynamic shot resized to valid region
        mCaptureType = 0;
        // For example a 4000x3000 result with a 4000x2252 region gives type 2 with a 4000x2252
        // result when single bokeh is flagged, and type 1 with the full size otherwise.
        if (!(mValidImgRegion.width() == mResultSize.getWidth() &&
                mValidImgRegion.height() == mResultSize.getHeight())) {
            if (DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(dsExtraInfo)) {
                mResultSize = new Size(mValidImgRegion.width(), mValidImgRegion.height());
                mOutputStrideInfo = new StrideInfo(mResultSize);
                mCaptureType = 2;
            } else {
                mCaptureType = 1;
            }
        }

        CLog.d(getNodeTag(), "setOutputValue: ResultSize %s, StrideInfo %s, CaptureType %d",
                mResultSize, mOutputStrideInfo, mCaptureType);
    }
}
