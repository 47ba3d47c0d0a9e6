/*
 * Feeds a burst of YUV frames to a native hybrid HDR engine and returns one merged frame once the
 * last expected input has been passed in. processPictureYuv is the entry point for every frame. On
 * each frame it records the input geometry, and on the first frame it also sets output size,
 * capture type, HDR mode, reference frame, faces, special-scene AE and shooting mode. It then
 * sends per-frame exposure info and the buffer, and at the maximum input count makeHybridHdr
 * fetches the native result and tags it with the reference frame's metadata. Native callbacks
 * write progress, debug info and motion/crop output into mLastBundle and mDebugInfo, which the
 * per-frame path also uses.
 */
package com.samsung.android.camera.core2.node.hybridHdr.arcsoft;

import com.samsung.android.camera.core2.node.NodeId;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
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
import com.samsung.android.camera.core2.node.hybridHdr.HybridHdrNodeBase;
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

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class ArcHybridHdrNodeBase extends HybridHdrNodeBase {

    private static final int HDR_MODE_LL_HDR = 15;
    private static final int HDR_MODE_MF_HDR = 16;
    private static final int HDR_MODE_NN_HDR = 19;

    private static final int NATIVE_CALLBACK_PROGRESS = 1;
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 2;
    private static final int NATIVE_CALLBACK_OUTPUT_INFO = 3;

    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT
            = new NativeNode.Command<Void>(100, Integer.class) {};
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_CAPTURE
            = new NativeNode.Command<Integer>(101, Integer.class, Size.class, ExtraCaptureInfo.class) {};
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA
            = new NativeNode.Command<Integer>(102, BufferInfo.class, Rect.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO
            = new NativeNode.Command<Void>(103, Rect[].class, Integer.class) {};
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_HDR
            = new NativeNode.Command<DirectBuffer>(104) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_HDR_MODE
            = new NativeNode.Command<Void>(105, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO
            = new NativeNode.Command<Void>(106, ExtraCaptureInfo.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_REF_FRAME_INDEX
            = new NativeNode.Command<Void>(107, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_AI_DENOISE_DEBUG_INFO
            = new NativeNode.Command<Void>(108, byte[].class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SPECIAL_SCENE_AE
            = new NativeNode.Command<Void>(109, int[].class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOOTING_MODE
            = new NativeNode.Command<Void>(110, Integer.class) {};

    /**
     * Set from the init parameter and replaced by the per-capture capability found in the first
     * frame's bundle; setFaceInfo uses it to decide sensor-crop handling and to get the active
     * array rectangle.
     */
    private CamCapability mCamCapability;
    /**
     * Chosen by setOutputValue as 0, 1 or 2 from the valid region, bokeh flag and requested output
     * size; it goes to the native side in prepareCapture and onto the result bundle in
     * makeHybridHdr.
     */
    private int mCaptureType;
    /**
     * Bundle of the frame most recently passed to setInputValue; the native progress and
     * output-info callbacks report through it, so they act on the current capture's bundle.
     */
    private ExtraBundle mLastBundle;
    private Size mResultSize;
    private StrideInfo mInputStrideInfo;
    private StrideInfo mOutputStrideInfo;
    /**
     * Region of the input frame the native engine should use; it is never left invalid, because
     * setInputValue replaces an invalid one with the full picture rectangle.
     */
    private Rect mValidImgRegion;
    private byte[] mDebugInfo = null;
    /**
     * Metadata of the reference frame, held from its arrival until makeHybridHdr attaches it to
     * the result and clears it.
     */
    private CaptureMetadata mRepresentingCaptureMetadata;
    /**
     * Zero-based index into the burst, while the input count is one-based; the reference frame is
     * therefore the one that arrives when the count equals this value plus one.
     */
    private int mRefFrameIndex;
    /**
     * True only when the capability reports more than one crop region; setFaceInfo then reads the
     * flip mode from the metadata.
     */
    private boolean mAvailableFlipMode;
    private int mLensFacing;

    public ArcHybridHdrNodeBase(NodeId nodeId, String nodeTag,
            MultiFrameNodeBase.MultiFrameInitParam hybridHdrInitParam, MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, true, callback);

        // Progress values from native are forwarded with the bundle of the latest frame, not the
        // bundle that was current when processing started.
        mNativeCallbacks.put(NATIVE_CALLBACK_PROGRESS, new NativeNode.NativeCallback<Integer, Void, Void>() {
            @Override
            public void onPostEventFromNative(Integer progress, Void unused, Void unused2) {
                handleProgressCallback(progress, mLastBundle);
            }
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public void onPostEventFromNative(byte[] debugInfo, Void unused, Void unused2) {
                if (debugInfo != null) {
                    CLog.i(getNodeTag(), "HybridHdrDebugInfoNativeCallback: debugInfo length=" + debugInfo.length);
                    // The native array is copied into a fresh one, so later changes on the native
                    // side cannot alter what makeHybridHdr attaches to the result.
                    mDebugInfo = new byte[debugInfo.length];
                    System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
                } else {
                    CLog.i(getNodeTag(), "HybridHdrDebugInfoNativeCallback: debugInfo is null.");
                    mDebugInfo = null;
                }
            }
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_OUTPUT_INFO, new NativeNode.NativeCallback<Integer, Rect, Void>() {
            @Override
            public void onPostEventFromNative(Integer motionState, Rect cropRegion, Void unused2) {
                // Both values must be present; if either is missing, the bundle keeps whatever
                // motion state and crop region it already had.
                if (motionState != null && cropRegion != null) {
                    CLog.i(getNodeTag(),
                            "HybridHdrOutputInfoCallback: motionState=" + motionState + " cropRegion=" + cropRegion);
                    mLastBundle.put(ExtraBundle.MOTION_STATE, motionState);
                    mLastBundle.put(ExtraBundle.CROP_REGION, cropRegion);
                }
            }
        });

        ConditionChecker.checkNotNull(nodeTag, "nodeTag");
        ConditionChecker.checkNotNull(hybridHdrInitParam, "hybridHdrInitParam");
        ConditionChecker.checkNotNull(callback, "callback");
        // Flip mode is only considered when there is more than one crop region, for example two
        // regions give true and one gives false.
        mAvailableFlipMode = (1 < hybridHdrInitParam.camCapability.getCropRegions().length);
        mCamCapability = hybridHdrInitParam.camCapability;
        // A capability without a lens facing is treated as back-facing, and that value is what
        // NATIVE_COMMAND_INIT receives.
        mLensFacing = Optional.ofNullable(mCamCapability.getLensFacing()).orElse(CameraCharacteristics.LENS_FACING_BACK);
    }

    /**
     * Collects the exposure-related fields (EVs, compensation, exposure times, total gain,
     * brightness) for one frame; setExtraCaptureInfo sends this for every frame, while
     * prepareCapture sends the capture-wide fields once.
     */
    private ExtraCaptureInfo buildExtraCaptureInfo(CaptureMetadata captureMetadata, ExtraBundle captureInfo) {
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, captureInfo);
        builder.setCaptureEv();
        builder.setMultiFrameEv();
        builder.setExposureCompensation();
        builder.setExposureTime();
        builder.setWdrExposureTime();
        builder.setCaptureTotalGain();
        builder.setBrightnessValue();
        return builder.build();
    }

    /**
     * Called only when the input count reaches its maximum. The incoming buffer serves only as a
     * template: its image info is copied, resized to mResultSize with mOutputStrideInfo, and
     * wrapped around the native output buffer.
     */
    private ImageBuffer makeHybridHdr(ImageBuffer imageBuffer, ExtraBundle captureInfo) {
        CaptureMetadata captureMetadata = mRepresentingCaptureMetadata;
        // Cleared before the native call, so a failure still leaves no stale reference metadata
        // for the next capture.
        mRepresentingCaptureMetadata = null;
        DirectBuffer directBuffer = nativeCall(NATIVE_COMMAND_MAKE_HDR);
        if (directBuffer == null) {
            CLog.e(getNodeTag(), "makeHybridHdr: failed to make hybrid hdr");
            // A null native result is reported through the error callback and null is returned,
            // matching the path used for non-final frames.
            handleErrorCallback(Integer.MIN_VALUE, captureInfo);
            return null;
        }

        ImageInfo imageInfo = ImageInfo.createAfterCopy(
                imageBuffer.getImageInfo(),
                resultInfo -> {
                    resultInfo.setSize(mResultSize);
                    resultInfo.setStrideInfo(mOutputStrideInfo);
                });
        captureInfo.put(ExtraBundle.CAPTURE_TYPE, mCaptureType);
        imageBuffer = ImageBuffer.wrap(directBuffer, imageInfo);
        imageBuffer.getImageInfo().setCaptureMetadata(captureMetadata);
        // Attaches whatever the debug-info callback stored last; this is null if the callback
        // delivered null.
        imageBuffer.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
        return imageBuffer;
    }

    /**
     * Sends the burst length, the final output size and the capture-wide info (physical id,
     * sensor, orientation, zoom, output stride and so on) once per capture. It relies on
     * setOutputValue having already set mResultSize, mOutputStrideInfo and mCaptureType.
     */
    private void prepareCapture(CaptureMetadata captureMetadata, ExtraBundle captureInfo) {
        CLog.i(getNodeTag(), "prepareCapture");
        int result;
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, captureInfo);
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setCameraType();
        builder.setProcessType();
        builder.setCaptureType(mCaptureType);
        builder.setJpegOrientation();
        builder.setZoomRatio();
        builder.setSunDetectionInfo();
        builder.setStrideInfo(mOutputStrideInfo);
        ExtraCaptureInfo extraCaptureInfo = builder.build();
        result = nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE,
                getMaxInputCount(),
                mResultSize,
                extraCaptureInfo);
        // A non-zero native result is reported only through the error callback;
        // processFirstPicture still continues with the rest of its setup.
        if (result != 0) {
            CLog.e(getNodeTag(), "prepareCapture: failed(%d)", result);
            handleErrorCallback(Integer.MIN_VALUE, captureInfo);
        }
    }

    /**
     * Runs once per capture, after setInputValue, because setOutputValue and setFaceInfo both read
     * mValidImgRegion. setOutputValue must also precede prepareCapture, and setRefFrameIndex must
     * finish before processPictureYuv compares the input count against mRefFrameIndex.
     */
    private void processFirstPicture(ImageInfo imageInfo, ExtraBundle captureInfo) {
        CLog.i(getNodeTag(), "processFirstPicture");
        Objects.requireNonNull(imageInfo.getSize());

        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");
        mCamCapability = (CamCapability) captureInfo.get(ExtraBundle.COMMON_CAMCAPABILITY);
        // A missing dynamic shot extra info value counts as 0, so the single-bokeh branch in
        // setOutputValue is only taken when the metadata sets it.
        int dsExtraInfo = Optional.ofNullable(
                (Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.dynamicShotExtraInfo)).orElse(0);
        CLog.i(getNodeTag(), "processFirstPicture: dsExtraInfo=%s",
                DynamicShotExtraInfo.fromBitmask(dsExtraInfo).toString());
        setOutputValue(imageInfo, captureInfo, dsExtraInfo);
        prepareCapture(captureMetadata, captureInfo);
        setHdrMode(DynamicShotUtils.getDsMode((Integer) SemCaptureResult.getMetadataValue(
                captureMetadata, SemCaptureResult.dynamicShotCondition)));
        setRefFrameIndex(captureMetadata);
        // Faces are mapped into the valid-region size, not the full picture size, because that
        // region is what the native side receives as input.
        setFaceInfo(captureMetadata, new Size(mValidImgRegion.width(), mValidImgRegion.height()));
        setSpecialSceneAe(captureMetadata);
        setShootingMode(captureMetadata);
    }

    /**
     * Runs for every frame and forwards the AI denoiser debug blob only when it is present and
     * non-empty; frames without one send nothing.
     */
    private void setAiDenoiseDebugInfo(CaptureMetadata captureMetadata) {
        byte[] debugInfo = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.aiDenoiserDebugInfo);
        if (debugInfo != null && 0 < debugInfo.length) {
            CLog.i(getNodeTag(),
                    "ai denoiser debug info received. [picture idx : %d , length : %d]",
                    getCurrentInputCount(), debugInfo.length);
            nativeCall(NATIVE_COMMAND_SET_AI_DENOISE_DEBUG_INFO, debugInfo);
        }
    }

    /**
     * Per-frame hook that runs after the extra capture info is sent and before the buffer is
     * passed in; it does nothing here, and since it is public and non-final a subclass can
     * override it to send extra native commands.
     */
    public void nativeCallSpecificCommand(CaptureMetadata captureMetadata) {
        // no-op
    }

    private void setExtraCaptureInfo(CaptureMetadata captureMetadata, ExtraBundle captureInfo) {
        nativeCall(NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO, buildExtraCaptureInfo(captureMetadata, captureInfo));
    }

    /**
     * Converts face bounds from active-array coordinates to image coordinates and sends them with
     * the JPEG orientation. If the metadata has no faces, it returns without any native call.
     */
    private void setFaceInfo(CaptureMetadata captureMetadata, Size pictureSize) {
        CLog.i(getNodeTag(), "setFaceInfo");
        Integer opmode = null;
        // The stream type selects the sensor crop rectangle only on sensor-crop devices; otherwise
        // null is passed and the capability chooses the rectangle.
        if (mCamCapability.isSensorCrop()) {
            opmode = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.streamType);
        }

        Rect activeArraySize = mCamCapability.getSensorCropRect(opmode);
        Objects.requireNonNull(activeArraySize);
        Face[] faces = SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(getNodeTag(), "setFaceInfo: faces is null");
            return;
        }
        CLog.i(getNodeTag(), "setFaceInfo:  face num = " + faces.length);

        final boolean isFlipFront;
        if (mAvailableFlipMode) {
            isFlipFront = Objects.equals(SemCaptureResult.getMetadataValue(captureMetadata,
                    SemCaptureResult.flipMode), 1);
        } else {
            isFlipFront = false;
        }
        // The vendor crop region is preferred, and the standard scaler crop region is used when
        // the vendor one is absent.
        Rect cropRegion = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata,
                SemCaptureResult.cropRegion)).orElse(SemCaptureResult.getMetadataValue(captureMetadata,
                CaptureResult.SCALER_CROP_REGION));

        Rect[] faceRects = new Rect[faces.length];
        for (int i = 0; i < faceRects.length; i++) {
            faceRects[i] = faces[i].getBounds();
            // Mirroring is done against the active array size before the image-space conversion,
            // so the flip is applied in the same coordinate space the face bounds come from.
            if (isFlipFront) {
                CalculationUtils.convertRectToHorizontalFlippedRect(faceRects[i],
                        new Size(activeArraySize.width(), activeArraySize.height()));
            }
            CalculationUtils.convertRectActiveArrayBaseToImageBase(faceRects[i], pictureSize, activeArraySize, cropRegion);
        }
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO,
                faceRects,
                SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.JPEG_ORIENTATION));
    }

    /**
     * Wraps the frame with mInputStrideInfo and the valid region chosen by setInputValue. A
     * non-zero native result triggers the error callback and returns false, which makes
     * processPictureYuv return null for this frame.
     */
    private boolean setInputData(ImageBuffer imageBuffer, ExtraBundle captureInfo, ImageInfo imageInfo) {
        BufferInfo bufferInfo = new BufferInfo(imageBuffer, imageInfo.getSize(), mInputStrideInfo,
                imageInfo.getFormat().getValue(), imageInfo.getTimestamp());
        int result = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, bufferInfo, mValidImgRegion);
        if (result != 0) {
            CLog.e(getNodeTag(), "setInputData: failed to set input data");
            handleErrorCallback(Integer.MIN_VALUE, captureInfo);
            return false;
        }
        return true;
    }

    private void setHdrMode(int dsMode) {
        int hdrMode;
        // Dynamic shot mode ranges mapped to the native HDR modes
        switch (dsMode) {
            case 190:
            case 191:
            case 192:
            case 193:
                hdrMode = HDR_MODE_MF_HDR;
                break;
            case 195:
            case 196:
            case 197:
            case 198:
                hdrMode = HDR_MODE_LL_HDR;
                break;
            case 240:
            case 241:
            case 242:
            case 243:
                hdrMode = HDR_MODE_NN_HDR;
                break;
            // An unrecognised mode is logged as an error but still falls back to HDR_MODE_MF_HDR,
            // so the native side always receives a mode.
            default:
                hdrMode = HDR_MODE_MF_HDR;
                CLog.e(getNodeTag(), "setHdrMode: unsupported ds mode " + dsMode);
                break;
        }
        CLog.i(getNodeTag(), "setHdrMode: dsMode=0x%X, hdrMode=0x%X", dsMode, hdrMode);
        nativeCall(NATIVE_COMMAND_SET_HDR_MODE, hdrMode);
    }

    /**
     * Runs for every frame before any native input call, and refreshes the bundle, the valid
     * region and the input stride from that frame.
     */
    private void setInputValue(CaptureMetadata captureMetadata, ImageInfo imageInfo,
            ExtraBundle captureInfo) {
        mLastBundle = captureInfo;
        mValidImgRegion = (Rect) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.validImageRegion);
        mInputStrideInfo = imageInfo.getStrideInfo();
        Size pictureSize = imageInfo.getSize();
        Objects.requireNonNull(pictureSize);
        // For example, a 4000x3000 frame with no usable valid region gets the rectangle
        // (0,0)-(4000,3000).
        if (ImageUtils.isInvalidRect(mValidImgRegion)) {
            CLog.i(getNodeTag(),
                    "setInputValue: Valid Image Region is null or invalid. so, it made by input picture size.");
            mValidImgRegion = new Rect(0, 0, pictureSize.getWidth(), pictureSize.getHeight());
        } else if (pictureSize.getWidth() != mValidImgRegion.width()
                || pictureSize.getHeight() != mValidImgRegion.height()) {
            // When the valid region differs in size from the frame, the stride is rebuilt from the
            // region size, so the buffer is described with the region's dimensions.
            mInputStrideInfo = new StrideInfo(
                    new Size(mValidImgRegion.width(), mValidImgRegion.height()));
        }
        CLog.i(getNodeTag(),
                "setInputValue: Current Count=%d/%d, Picture Size=%s, Valid Image Region=%s, inputStrideInfo=%s",
                getCurrentInputCount(), getMaxInputCount(), pictureSize, mValidImgRegion, mInputStrideInfo);
    }

    /**
     * Chooses the output size, stride and capture type. For example, a 4000x3000 frame with a
     * 4000x2250 valid region gives result 4000x2250, a new stride and type 2 when single bokeh is
     * flagged; without that flag it gives result 4000x3000, the input stride and type 1.
     */
    private void setOutputValue(ImageInfo imageInfo, ExtraBundle captureInfo, int dsExtraInfo) {
        mResultSize = null;
        mOutputStrideInfo = null;
        mCaptureType = 0;

        Size pictureSize = imageInfo.getSize();
        Objects.requireNonNull(pictureSize);
        if ((mValidImgRegion.width() != pictureSize.getWidth())
                || (mValidImgRegion.height() != pictureSize.getHeight())) {
            if (DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(dsExtraInfo)) {
                mResultSize = new Size(mValidImgRegion.width(), mValidImgRegion.height());
                mOutputStrideInfo = new StrideInfo(mResultSize);
                mCaptureType = 2;
            } else {
                mResultSize = pictureSize;
                mOutputStrideInfo = imageInfo.getStrideInfo();
                mCaptureType = 1;
            }
        }
        // When the valid region matches the frame, the bundle's requested output size is used if
        // present. The type stays 0 with the input stride when that size equals the frame size;
        // otherwise a new stride is built and the type becomes 1.
        if (mResultSize == null) {
            mResultSize = Optional.ofNullable((Size) captureInfo.get(ExtraBundle.OUTPUT_SIZE)).orElse(pictureSize);
            if (Objects.equals(mResultSize, pictureSize)) {
                mOutputStrideInfo = imageInfo.getStrideInfo();
            } else {
                mOutputStrideInfo = new StrideInfo(mResultSize);
                mCaptureType = 1;
            }
        }
        CLog.i(getNodeTag(),
                "setOutputValue: ResultSize %s, StrideInfo %s, CaptureType %d",
                mResultSize,
                mOutputStrideInfo,
                mCaptureType);
    }

    /**
     * Adjusts the reference index when the dynamic shot plans more main pictures than this node
     * receives. For example, 5 planned and 3 received gives a difference of 2, so index 3 becomes
     * 1, while index 1 stays 1 because the difference exceeds it.
     */
    private void setRefFrameIndex(CaptureMetadata captureMetadata) {
        mRefFrameIndex = Optional.ofNullable(
                (Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.refFrameIndex)).orElse(0);
        int dsPicMainCount = DynamicShotUtils.getDsMainPicCount((Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.dynamicShotCondition));
        CLog.i(getNodeTag(),
                "setRefFrameIndex: refFrameIndex = %d, dsPicMainCount =%d, maxInputCount = %d",
                mRefFrameIndex, dsPicMainCount, getMaxInputCount());
        if (dsPicMainCount > getMaxInputCount()) {
            int diff = dsPicMainCount - getMaxInputCount();
            if (diff <= mRefFrameIndex) {
                mRefFrameIndex -= diff;
            }
        }
        nativeCall(NATIVE_COMMAND_SET_REF_FRAME_INDEX, mRefFrameIndex);
    }

    private void setRepresentingCaptureResult(CaptureMetadata captureMetadata) {
        CLog.i(getNodeTag(),
                "setRepresentingCaptureResult: RefFrameIndex is %d and captureMetadata is backed up.",
                mRefFrameIndex);
        mRepresentingCaptureMetadata = captureMetadata;
    }

    private void setSpecialSceneAe(CaptureMetadata captureMetadata) {
        // Missing special-scene AE data is replaced by eight zeros, so the native side always
        // receives an array of values.
        int[] specialSceneAe = Optional.ofNullable((int[])
                SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.specialSceneAe)).orElse(
                new int[] {0, 0, 0, 0, 0, 0, 0, 0});
        CLog.i(getNodeTag(), "setSpecialSceneAe - " + Arrays.toString(specialSceneAe));
        nativeCall(NATIVE_COMMAND_SET_SPECIAL_SCENE_AE, specialSceneAe);
    }

    private void setShootingMode(CaptureMetadata captureMetadata) {
        int shootingMode = Optional.ofNullable((Integer)
                SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.shootingMode)).orElse(0);
        CLog.d(getNodeTag(), "setShootingMode: shootingMode = %d", shootingMode);
        nativeCall(NATIVE_COMMAND_SET_SHOOTING_MODE, shootingMode);
    }

    @Override
    public void onInitialized(Map<NativeNode.Command<?>, Object[]> initParams) {
        // The native engine is initialised with the lens facing before the base class finishes its
        // own initialisation.
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(initParams);
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer imageBuffer, ExtraBundle captureInfo) {
        CLog.i(getNodeTag(), "processPictureYuv E");
        ImageBuffer hybridHdrResultBuffer;

        ImageInfo imageInfo = imageBuffer.getImageInfo();
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");

        try {
            // The denoiser debug info goes out before setInputValue, so it is logged with the
            // input count as it stands before this frame's setup.
            setAiDenoiseDebugInfo(captureMetadata);
            setInputValue(captureMetadata, imageInfo, captureInfo);
            // The first-picture setup runs inside the try block, so its argument or
            // invalid-operation failures end the frame through the same error path.
            if (getCurrentInputCount() == 1) {
                processFirstPicture(imageInfo, captureInfo);
            }
            // The reference frame's metadata is kept here and only used when the final frame
            // builds the result.
            if (getCurrentInputCount() == (mRefFrameIndex + 1)) {
                setRepresentingCaptureResult(captureMetadata);
            }
            setExtraCaptureInfo(captureMetadata, captureInfo);
            nativeCallSpecificCommand(captureMetadata);
            if (!setInputData(imageBuffer, captureInfo, imageInfo)) {
                hybridHdrResultBuffer = null;
                CLog.i(getNodeTag(), "processPictureYuv X");
                return hybridHdrResultBuffer;
            }
        } catch (InvalidOperationException | IllegalArgumentException e) {
            CLog.e(getNodeTag(), "processPictureYuv X: fail - " + e);
            handleErrorCallback(Integer.MIN_VALUE, captureInfo);
            return null;
        }

        // Only the frame that reaches the maximum input count produces an image; every earlier
        // frame returns null.
        if (isMaxInputCount()) {
            hybridHdrResultBuffer = makeHybridHdr(imageBuffer, captureInfo);
            CLog.i(getNodeTag(), "processPictureYuv X");
            return hybridHdrResultBuffer;
        }
        hybridHdrResultBuffer = null;
        CLog.i(getNodeTag(), "processPictureYuv X");
        return hybridHdrResultBuffer;
    }

    @Override
    public void reconfigure(Object initParam) {
        super.reconfigure(initParam);
        MultiFrameNodeBase.MultiFrameInitParam hybridHdrInitParam = (MultiFrameNodeBase.MultiFrameInitParam) initParam;
        CLog.i(getNodeTag(), "reconfigure - %s", hybridHdrInitParam);
        mAvailableFlipMode = (1 < hybridHdrInitParam.camCapability.getCropRegions().length);
        mCamCapability = hybridHdrInitParam.camCapability;
        mLensFacing = Optional.ofNullable(mCamCapability.getLensFacing()).orElse(CameraCharacteristics.LENS_FACING_BACK);
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }
}
