/*
 * Merges a burst of YUV frames into one HDR image through a native engine driven by numbered
 * commands. processPictureYuv handles each frame in turn: it records the frame's valid region and
 * stride, and on the first frame it works out the output size and capture type, prepares the
 * native capture and sends face rectangles. It then runs a per-model hook, keeps the metadata of
 * the reference frame and passes the frame data to native. When the last frame arrives, makeMfHdr
 * asks native for the merged buffer and wraps it with that metadata and the debug bytes delivered
 * by the native debug callback.
 */
package com.samsung.android.camera.core2.node.mfhdr.arcsoft;

import com.samsung.android.camera.core2.node.NodeCallback;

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
import com.samsung.android.camera.core2.node.mfhdr.MfHdrNodeBase;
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

public abstract class ArcMfHdrNodeBase extends MfHdrNodeBase {
    /**
     * Keys under which the two native callbacks below are registered in mNativeCallbacks.
     */
    protected static final int NATIVE_CALLBACK_PROGRESS = 1;
    protected static final int NATIVE_CALLBACK_DEBUG_INFO = 2;

    /**
     * Command ids 100 to 104, each with the argument types it takes; the generic type is what
     * nativeCall returns for that command, e.g. Integer status for PREPARE_CAPTURE and
     * SET_INPUT_DATA, where 0 means success.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Void>(100, Integer.class) {
            };
    protected static final NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_CAPTURE =
            new NativeNode.Command<Integer>(101, Integer.class, Size.class, ExtraCaptureInfo.class) {
            };
    protected static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<Integer>(102, BufferInfo.class, Rect.class) {
            };
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO =
            new NativeNode.Command<Void>(103, Rect[].class, Integer.class) {
            };
    protected static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_HDR =
            new NativeNode.Command<DirectBuffer>(104) {
            };

    /**
     * Bundle of the latest frame, set by setInputValue, so progress from native is reported
     * against the frame most recently passed in.
     */
    protected ExtraBundle mLastBundle;
    protected CamCapability mCamCapability;
    protected int mLensFacing;
    protected boolean mAvailableFlipMode;
    protected int mCaptureType;
    /**
     * Filled only by the debug-info native callback and attached to the merged image in makeMfHdr.
     */
    protected byte[] mDebugInfo = null;
    protected Size mResultSize;
    /**
     * Metadata of the reference frame; makeMfHdr takes it and clears it, so each capture starts
     * without a leftover value.
     */
    protected CaptureMetadata mRepresentingCaptureMetadata;
    /**
     * Zero-based; it is not assigned in this class, and at its default 0 the first frame's
     * metadata is the one kept.
     */
    protected int mRefFrameIndex;

    /**
     * Set on every frame by setInputValue, which runs before setOutputValue and setFaceInfo read
     * it.
     */
    private Rect mValidImgRegion;
    private StrideInfo mInputStrideInfo;
    private StrideInfo mOutputStrideInfo;

    public ArcMfHdrNodeBase(NodeId nodeId, String nodeTag, MultiFrameNodeBase.MultiFrameInitParam mfhdrInitParam,
                            MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, true, callback);
        mNativeCallbacks.put(NATIVE_CALLBACK_PROGRESS, new NativeNode.NativeCallback<Integer, Void, Void>() {
            @Override
            public void onPostEventFromNative(Integer progress, Void arg2, Void arg3) {
                // Progress is forwarded together with the bundle of the most recent input frame.
                mNodeCallback.onProgress(progress, mLastBundle);
            }
        });
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public void onPostEventFromNative(byte[] debugData, Void arg2, Void arg3) {
                if (debugData != null) {
                    CLog.i(getNodeTag(), "MfHdrDebugInfoNativeCallback: debugInfo size=" + debugData.length);
                    // Keeps a separate copy of the bytes rather than holding the array received
                    // from native.
                    mDebugInfo = new byte[debugData.length];
                    System.arraycopy(debugData, 0, mDebugInfo, 0, debugData.length);
                } else {
                    CLog.i(getNodeTag(), "MfHdrDebugInfoNativeCallback: debugInfo is null.");
                    mDebugInfo = null;
                }
            }
        });
        ConditionChecker.checkNotNull(nodeTag, "nodeTag");
        ConditionChecker.checkNotNull(mfhdrInitParam, "mfHdrInitParam");
        ConditionChecker.checkNotNull(callback, "callback");

        // Flip handling in setFaceInfo is only considered when the capability lists more than one
        // flip mode.
        this.mAvailableFlipMode = mfhdrInitParam.getCamCapability().getAvailableFlipModes().length > 1;
        this.mCamCapability = Objects.requireNonNull(mfhdrInitParam.getCamCapability());
        this.mLensFacing = Objects.requireNonNull(mCamCapability.getLensFacing());
    }

    /**
     * dummy is the last input buffer; only its image info is reused, copied with the result size
     * and output stride swapped in. A null result from native is reported as an error with
     * Integer.MIN_VALUE and yields null, and the metadata field has already been cleared in that
     * case.
     */
    private ImageBuffer makeMfHdr(ImageBuffer dummy, ExtraBundle extraBundle) {
        CaptureMetadata metadata = mRepresentingCaptureMetadata;
        mRepresentingCaptureMetadata = null;

        DirectBuffer resultDirectBuffer = nativeCall(NATIVE_COMMAND_MAKE_HDR);
        if (resultDirectBuffer == null) {
            mNodeCallback.onError(Integer.MIN_VALUE, extraBundle);
            return null;
        }
        ImageInfo imgInfo = ImageInfo.createAfterCopy(dummy.getImageInfo(),
                imageInfo -> {
                    imageInfo.setSize(mResultSize);
                    imageInfo.setStrideInfo(mOutputStrideInfo);
                });

        // Lets later stages know whether the output was left at full size (0), kept at the output
        // size with a different valid region (1) or cut to the valid region (2).
        extraBundle.put(ExtraBundle.CAPTURE_TYPE, mCaptureType);

        ImageBuffer imgBuffer = ImageBuffer.wrap(resultDirectBuffer, imgInfo);
        imgBuffer.getImageInfo().setCaptureMetadata(metadata);
        imgBuffer.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
        return imgBuffer;
    }

    /**
     * The order matters: setOutputValue needs mValidImgRegion from setInputValue, prepareCapture
     * needs the size, stride and capture type that setOutputValue sets, and setFaceInfo maps faces
     * onto the valid region's size.
     */
    private void processFirstPicture(ImageInfo imgInfo, ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processFirstPicture");
        Objects.requireNonNull(imgInfo.getSize());

        CaptureMetadata captureMetadata = imgInfo.getCaptureMetadata();
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");

        mCamCapability = extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY);
        // A missing dynamic shot value is treated as 0, meaning no extra flags.
        int dynamicShotInfo = Optional.ofNullable(
                SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotExtraInfo)).orElse(0);
        CLog.i(getNodeTag(), "processFirstPicture: dsExtraInfo=%s",
                DynamicShotExtraInfo.fromBitmask(dynamicShotInfo).toString());

        setOutputValue(imgInfo, dynamicShotInfo);
        prepareCapture(captureMetadata, extraBundle);
        setFaceInfo(captureMetadata, new Size(mValidImgRegion.width(), mValidImgRegion.height()));
    }

    /**
     * Face bounds arrive in active array coordinates and are mapped into the image coordinates of
     * resultImageSize. When there are no faces it returns before any native call, so no face info
     * is sent for that capture.
     */
    private void setFaceInfo(CaptureMetadata captureMetadata, Size resultImageSize) {
        CLog.i(getNodeTag(), "setFaceInfo");
        // The stream type is read only for sensor-crop capabilities. Otherwise null is passed and
        // the standard active array is used.
        Integer streamType = mCamCapability.isSensorCrop()
                ? SemCaptureResult.get(captureMetadata, SemCaptureResult.streamType) : null;
        Rect sensorArea = mCamCapability.getSensorCropRect(streamType);
        Objects.requireNonNull(sensorArea);
        Face[] faces = SemCaptureResult.get(captureMetadata, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(getNodeTag(), "setFaceInfo: faces is null");
            return;
        }
        CLog.i(getNodeTag(), "setFaceInfo:  face num = " + faces.length);
        boolean useFlip = false;
        // Mirroring is applied only when flip modes exist and the frame reports flip mode 1; the
        // flip is done over the sensor area width before the coordinate conversion.
        if (mAvailableFlipMode) {
            useFlip = Objects.equals(SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode), 1);
        }

        Rect[] faceRegion = new Rect[faces.length];
        // The vendor crop region is preferred; the standard SCALER_CROP_REGION is used only when
        // it is absent.
        Rect cropRegion = Optional.ofNullable((Rect) SemCaptureResult.get(captureMetadata, SemCaptureResult.cropRegion))
                .orElse(SemCaptureResult.get(captureMetadata, CaptureResult.SCALER_CROP_REGION));

        for (int i = 0; i < faces.length; i++) {
            faceRegion[i] = faces[i].getBounds();

            if (useFlip) {
                CalculationUtils.convertRectToHorizontalFlippedRect(faceRegion[i],
                        new Size((int) sensorArea.width(), (int) sensorArea.height()));
            }

            CalculationUtils.convertRectActiveArrayBaseToImageBase(faceRegion[i], resultImageSize, sensorArea,
                    cropRegion);
        }

        // Face rectangles are sent together with the JPEG orientation from the same metadata.
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, faceRegion,
                SemCaptureResult.get(captureMetadata, CaptureResult.JPEG_ORIENTATION));
    }

    /**
     * Runs on every frame. An invalid region falls back to the whole picture. A valid region whose
     * size differs from the picture gets a stride built from the region size: for a 4000x3000
     * picture with a 4000x2250 region, the stride comes from 4000x2250. When the sizes match, the
     * picture's own stride is kept.
     */
    private void setInputValue(CaptureMetadata captureMetadata, ImageInfo inputImageInfo, ExtraBundle extraBundle) {
        this.mLastBundle = extraBundle;
        mValidImgRegion = SemCaptureResult.get(captureMetadata,
                SemCaptureResult.validImageRegion);
        mInputStrideInfo = inputImageInfo.getStrideInfo();
        Size pictureSize = Objects.requireNonNull(inputImageInfo.getSize());
        if (ImageUtils.isInvalidRect(mValidImgRegion)) {
            CLog.i(getNodeTag(),
                    "setInputValue: Valid Image Region is null or invalid. so, it made by input picture size.");
            mValidImgRegion = new Rect(0, 0, pictureSize.getWidth(), pictureSize.getHeight());
        } else {
            if (pictureSize.getWidth() != mValidImgRegion.width()
                    || pictureSize.getHeight() != mValidImgRegion.height()) {
                mInputStrideInfo = new StrideInfo(new Size(mValidImgRegion.width(), mValidImgRegion.height()));
            }
        }
        CLog.i(getNodeTag(), "setInputValue: Current Count=%d/%d, Picture Size=%s, Valid Image Region=%s, " +
                        "inputStrideInfo=%s",
                getCurrentInputCount(), getMaxInputCount(), pictureSize, mValidImgRegion, mInputStrideInfo);
    }

    /**
     * Capture type is 0 when the valid region matches the output size. Otherwise, with single
     * bokeh needed, the output is cut to the region, e.g. a 4000x3000 output with a 3840x2160
     * region gives a 3840x2160 result and type 2. Without single bokeh, type 1 keeps the output
     * size and stride.
     */
    private void setOutputValue(ImageInfo imgInfo, int dynamicShotInfo) {
        mResultSize = Objects.requireNonNull(imgInfo.getSize());
        mOutputStrideInfo = imgInfo.getStrideInfo();
        mCaptureType = 0;
        if ((mValidImgRegion.width() != mResultSize.getWidth()) || (mValidImgRegion.height()
                != mResultSize.getHeight())) {
            if (DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(dynamicShotInfo)) {
                // Output is cut to the valid image region
                mResultSize = new Size(mValidImgRegion.width(),
                        mValidImgRegion.height());
                mOutputStrideInfo = new StrideInfo(mResultSize);
                mCaptureType = 2;
            } else {
                mCaptureType = 1;
            }
        }
        CLog.i(getNodeTag(), "setOutputValue: ResultSize %s, StrideInfo %s, CaptureType %d",
                mResultSize, mOutputStrideInfo, mCaptureType);
    }

    /**
     * Per-model hook called on every frame after first-frame setup and before the frame data goes
     * to native; it does nothing by default.
     */
    public void nativeCallSpecificCommand(CaptureMetadata captureMetadata, ExtraBundle extraBundle) {
    }

    @Override
    public boolean needPictureDump() {
        return false;
    }

    @Override
    public void onInitialized(Map<NativeNode.Command<?>, Object[]> mapPendingCommand) {
        // INIT goes out with the lens facing before the base class handles the pending commands.
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(mapPendingCommand);
    }

    /**
     * A nonzero native result is reported through onError, but the caller still goes on to send
     * face info and frame data.
     */
    public void prepareCapture(CaptureMetadata captureMetadata, ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "prepareCapture");

        final ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata,
                extraBundle);
        // Exposure, sensitivity, lux (brightness value), zoom and orientation; the faces go by
        // SET_FACE_INFO (setFaceInfo), the builder has no face field.
        builder.setExposureTime();
        builder.setSensitivity();
        builder.setBrightnessValue();
        builder.setZoomRatio();
        builder.setJpegOrientation();
        // These two values come from setOutputValue, which has to run first.
        builder.setCaptureType(mCaptureType);
        builder.setStrideInfo(mOutputStrideInfo);
        ExtraCaptureInfo extraCaptureInfo = builder.build();
        // Native is told how many frames to expect and the size of the merged result.
        int ret = nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE,
                getMaxInputCount(), mResultSize, extraCaptureInfo);

        if (ret != 0) {
            CLog.e(getNodeTag(), "prepareCapture: failed(%d)", ret);
            mNodeCallback.onError(Integer.MIN_VALUE, extraBundle);
        }
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer inputImgBuffer, ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processPictureYuv E");
        try {
            //Common Part
            ImageInfo imgInfo = inputImgBuffer.getImageInfo();
            CaptureMetadata captureMetadata = imgInfo.getCaptureMetadata();
            ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");
            setInputValue(captureMetadata, imgInfo, extraBundle);

            // The input count starts at 1, so this branch runs only for the first frame of the
            // burst.
            if (getCurrentInputCount() == 1) {
                processFirstPicture(imgInfo, extraBundle);
            }

            //Specific Part per HDR Model
            nativeCallSpecificCommand(captureMetadata, extraBundle);

            // Compares the one-based count with the zero-based reference index, so an index of 2
            // keeps the third frame's metadata.
            if (getCurrentInputCount() == mRefFrameIndex + 1) {
                CLog.i(getNodeTag(), "processPictureYuv: RefFrameIndex is %d and captureMetadata is" +
                        " backed up.", mRefFrameIndex);
                mRepresentingCaptureMetadata = captureMetadata;
            }

            // The stride here is the one chosen in setInputValue, which may come from the valid
            // region rather than the picture.
            BufferInfo inBufferInfo = new BufferInfo(inputImgBuffer,
                    imgInfo.getSize(), mInputStrideInfo, imgInfo.getFormat().getValue(), imgInfo.getTimestamp());
            // The valid region is passed so native can read only that part of the frame.
            int ret = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, inBufferInfo, mValidImgRegion);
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

        // The merge is requested only once the last expected frame has been passed to native.
        if (isMaxInputCount()) {
            ImageBuffer result = makeMfHdr(inputImgBuffer, extraBundle);
            CLog.i(getNodeTag(), "processPictureYuv X");
            return result;
        }

        CLog.i(getNodeTag(), "processPictureYuv X");
        return null;
    }

    @Override
    public void reconfigure(Object configData) {
        super.reconfigure(configData);
        MultiFrameNodeBase.MultiFrameInitParam param = (MultiFrameNodeBase.MultiFrameInitParam) configData;
        CLog.i(getNodeTag(), "reconfigure - %s", param);

        this.mAvailableFlipMode = param.getCamCapability().getAvailableFlipModes().length > 1;
        this.mCamCapability = Objects.requireNonNull(param.getCamCapability());
        this.mLensFacing = Objects.requireNonNull(mCamCapability.getLensFacing());

        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

}
