/*
 * Feeds a burst of YUV frames to a native engine and returns one merged image once the burst
 * reaches its maximum input count. initProcessPicture fixes the valid image region.
 * prepareFirstYuvProcessPicture then chooses result size, stride and capture type and sends
 * capture info and extra capture info. After that, processPictureYuv sends face data and each
 * frame, returning null until the last frame triggers makeHifiLls. The init command carries the
 * lens facing id and is sent on initialization and again on reconfigure. A native callback stores
 * debug bytes, which are attached to the next result and then cleared.
 */
package com.samsung.android.camera.core2.node.hifills.mpi.v1;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.hifills.HifiLlsNodeBase;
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

public class MpiHifiLlsNode extends HifiLlsNodeBase {
    private static final String MPI_HIFI_LLS_V1_TAG = "V1/MpiHifiLlsNode";
    /**
     * Key under which the debug-info handler is registered in the constructor.
     */
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    /**
     * Each command pairs a native id with its argument types, and its type parameter is what
     * nativeCall returns. Init takes only the lens facing id.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT = new NativeNode.Command<Void>(100, Integer.class) {
    };
    /**
     * Takes max input count, capture mode and picture size. The caller treats any non-zero result
     * as an error code.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO = new NativeNode.Command<Integer>(101,
            Integer.class, Integer.class, Size.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO = new NativeNode.Command<Void>(102, ExtraCaptureInfo.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO = new NativeNode.Command<Void>(103,
            Rect[].class, Rect.class, Rect.class) {
    };
    /**
     * Sends one frame together with the valid image region, and a non-zero result aborts that
     * frame.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA = new NativeNode.Command<Integer>(104,
            DirectBuffer.class, Rect.class) {
    };
    /**
     * Takes no arguments and yields the merged buffer, or null when the merge fails.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_HIFILLS = new NativeNode.Command<DirectBuffer>(105) {
    };
    /**
     * Copy of the last debug bytes from native. It is handed to one result and reset to null
     * afterwards.
     */
    private byte[] mDebugInfo = null;
    private CamCapability mCamCapability;
    /**
     * True when the capability lists more than one crop region; face flipping is only considered
     * in that case.
     */
    private boolean mAvailableFlipMode;
    /**
     * 0 keeps the input size, 1 uses an output size that differs from the valid region, and 2
     * crops the output to the valid region. It is set per burst in prepareFirstYuvProcessPicture.
     */
    private int mCaptureType;
    private int mLensFacing;
    private Size mResultSize;
    private StrideInfo mOutputStrideInfo;
    private Rect mValidImgRegion;

    public MpiHifiLlsNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam,
            MultiFrameNodeBase.MultiFrameNodeCallback nodeCallback) {
        super(NodeId.NODE_MPI_V1_HIFILLS, MPI_HIFI_LLS_V1_TAG, true, nodeCallback);
        // Copies the bytes into a fresh array so the stored debug info does not share the array
        // passed in; a null payload clears any earlier info.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (debugInfo, arg1, arg2) -> {
            if (debugInfo != null) {
                MakerUtils2.appendAndLog(new StringBuilder("HifiDebugInfoNativeCallback: debugInfo size="),
                        ((byte[]) debugInfo).length, MPI_HIFI_LLS_V1_TAG);
                mDebugInfo = new byte[((byte[]) debugInfo).length];
                System.arraycopy(debugInfo, 0, mDebugInfo, 0, ((byte[]) debugInfo).length);
            } else {
                CLog.i(MPI_HIFI_LLS_V1_TAG, "HifiDebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        });
        mCamCapability = initParam.camCapability;
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        mLensFacing = MakerUtils2.requireCapabilityId(mCamCapability);
    }

    @NonNull
    private ExtraCaptureInfo buildExtraCaptureInfo(@NonNull ImageInfo info, ExtraBundle eInOut) {
        CaptureMetadata captureMetadata = info.getCaptureMetadata();
        StrideInfo strideInfo;
        if (mCaptureType == 1) {
            strideInfo = mOutputStrideInfo;
        } else {
            strideInfo = info.getStrideInfo();
            Objects.requireNonNull(strideInfo);
        }
        CLog.i(MPI_HIFI_LLS_V1_TAG, "buildExtraCaptureInfo: CaptureType %d, StrideInfo %s",
                mCaptureType, strideInfo);
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(MPI_HIFI_LLS_V1_TAG,
                captureMetadata, eInOut);
        builder.setCaptureType(mCaptureType);
        builder.setLiveHdrMode();
        builder.setWdrSensitivity();
        builder.setBrightnessValue();
        builder.setExposureTime();
        builder.setWdrExposureTime();
        builder.setZoomRatio();
        builder.setGyroState();
        builder.setNoiseIndex();
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setStrideInfo(strideInfo);
        return builder.build();
    }

    /**
     * Patches the copied input info so that size, stride and debug data describe the merged
     * output. Clearing mDebugInfo keeps these bytes from being attached to a later burst.
     */
    private void applyResultInfo(CaptureMetadata metadata, ImageInfo info) {
        info.setSize(mResultSize);
        info.setStrideInfo(mOutputStrideInfo);
        info.setCaptureMetadata(metadata);
        info.setExtraDebugInfoApp4(mDebugInfo);
        mDebugInfo = null;
    }

    private static Rect getCropRegion(CaptureMetadata metadata) {
        return SemCaptureResult.getMetadataValue(metadata, CaptureResult.SCALER_CROP_REGION);
    }

    /**
     * On a null native result it reports Integer.MIN_VALUE through the error callback and returns
     * null. Otherwise the output info is copied from the last input frame and patched via
     * applyResultInfo.
     */
    private ImageBuffer makeHifiLls(@NonNull ImageBuffer input, @NonNull ExtraBundle eInOut, @NonNull CaptureMetadata metadata) {
        CLog.i(MPI_HIFI_LLS_V1_TAG, "makeHifiLls E");
        // call native method
        DirectBuffer directBuffer = nativeCall(NATIVE_COMMAND_MAKE_HIFILLS);
        if (directBuffer == null) {
            CLog.e(MPI_HIFI_LLS_V1_TAG, "makeHifiLls X: failed to make hifi lls");
            handleErrorCallback(Integer.MIN_VALUE, eInOut);
            return null;
        }
        ImageInfo outputInfo = ImageInfo.createAfterCopy(input.getImageInfo(),
                (info) -> applyResultInfo(metadata, info));
        // Publishes the chosen capture type in the bundle alongside the output.
        eInOut.put(ExtraBundle.CAPTURE_TYPE, mCaptureType);
        CLog.i(MPI_HIFI_LLS_V1_TAG, "makeHifiLls: CaptureType %d, ResultSize %s, StrideInfo %s",
                mCaptureType, mResultSize, outputInfo.getStrideInfo());
        ImageBuffer output = ImageBuffer.wrap(directBuffer, outputInfo);
        CLog.i(MPI_HIFI_LLS_V1_TAG, "makeHifiLls X");
        return output;
    }

    /**
     * Maps the dynamic shot mode to a native capture mode: 11 gives 11, 13 gives 3, 15 gives 15,
     * and 10, 12, 14, 16 or any unsupported mode give 0. Capture type 1 sends mResultSize, so with
     * mode 16 the size requested in the bundle reaches native instead of the input size.
     */
    private int setCaptureInfo(@NonNull ImageInfo info) {
        CaptureMetadata metadata = ConditionChecker.checkNotNull(info.getCaptureMetadata(), "captureMetadata");
        int maxInputNum = getMaxInputCount();
        Integer dynamicShotHint = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.dynamicShotHint);
        int dynamicConditionMode = DynamicShotUtils.getDsMode(dynamicShotHint);
        Size pictureSize;
        if (mCaptureType == 1) {
            pictureSize = mResultSize;
        } else {
            pictureSize = info.getSize();
            Objects.requireNonNull(pictureSize);
        }
        CLog.i(MPI_HIFI_LLS_V1_TAG, "setCaptureInfo: maxInputNum=" + maxInputNum
                + ", dynamicConditionMode=" + dynamicConditionMode
                + "pictureSize = " + pictureSize);
        int captureMode = 0;
        switch (dynamicConditionMode) {
            case 10:
            case 12:
            case 14:
            case 16:
                break;
            case 11:
                captureMode = 11;
                break;
            case 13:
                captureMode = 3;
                break;
            case 15:
                captureMode = 15;
                break;
            default:
                CLog.w(MPI_HIFI_LLS_V1_TAG, "setCaptureInfo: dynamicConditionMode("
                        + dynamicConditionMode + ") is not supported.");
                break;
        }
        return nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, maxInputNum, captureMode, pictureSize);
    }

    @Override
    public void initProcessPicture(@NonNull ImageInfo info, @NonNull ExtraBundle eInOut) {
        CLog.i(MPI_HIFI_LLS_V1_TAG, "initProcessPicture E");
        // Get valid image region
        CaptureMetadata captureMetadata = ConditionChecker.checkNotNull(info.getCaptureMetadata(), "captureMetadata");
        mValidImgRegion = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.validImageRegion);
        if (ImageUtils.isInvalidRect(mValidImgRegion)) {
            Size inputSize = info.getSize();
            Objects.requireNonNull(inputSize);
            CLog.i(MPI_HIFI_LLS_V1_TAG, "initProcessPicture: Valid Image Region is null or invalid. so, it made by input picture size.");
            mValidImgRegion = new Rect(0, 0, inputSize.getWidth(), inputSize.getHeight());
        }
        CLog.i(MPI_HIFI_LLS_V1_TAG, "initProcessPicture X");
    }

    @Override
    public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> queuedCommands) {
        // The init command with the lens facing id is sent before the parent handles the queued
        // commands.
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(queuedCommands);
    }

    @Override
    public void prepareFirstYuvProcessPicture(@NonNull ImageInfo info, @NonNull ExtraBundle eInOut) {
        CLog.i(MPI_HIFI_LLS_V1_TAG, "prepareFirstYuvProcessPicture E");
        CaptureMetadata captureMetadata = ConditionChecker.checkNotNull(info.getCaptureMetadata(), "captureMetadata");
        // A missing extra-info value counts as 0, which leaves every extra-info flag unset.
        int requestExtraInfo = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata,
                SemCaptureResult.dynamicShotExtraInfo)).orElse(0);
        int dynamicConditionMode = DynamicShotUtils.getDsMode(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.dynamicShotHint));

        Size inputPictureSize = info.getSize();
        Objects.requireNonNull(inputPictureSize);
        // Defaults are input size, input stride and type 0; the branches below may override all
        // three.
        mResultSize = inputPictureSize;
        mOutputStrideInfo = info.getStrideInfo();
        mCaptureType = 0;

        // Mode 16 takes PICTURE_SIZE from the bundle, or the input size when absent, and builds a
        // stride for that size. This branch skips the region check.
        if (dynamicConditionMode == 16) {
            mResultSize = Optional.ofNullable((Size) eInOut.get(ExtraBundle.PICTURE_SIZE)).orElse(info.getSize());
            mOutputStrideInfo = new StrideInfo(mResultSize);
            mCaptureType = 1;
        } else if (mValidImgRegion.width() != mResultSize.getWidth() || mValidImgRegion.height() != mResultSize.getHeight()) {
            if (DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(requestExtraInfo)) {
                mResultSize = new Size(mValidImgRegion.width(), mValidImgRegion.height());
                mOutputStrideInfo = new StrideInfo(mResultSize);
                mCaptureType = 2;
            } else {
                mCaptureType = 1;
            }
        }
        CLog.i(getNodeTag(), "prepareFirstYuvProcessPicture: ResultSize %s, StrideInfo %s, CaptureType %d",
                mResultSize, mOutputStrideInfo, mCaptureType);
        // When capture info fails, the extra capture info is not sent for this burst.
        int error = setCaptureInfo(info);
        if (error != 0) {
            CLog.e(MPI_HIFI_LLS_V1_TAG, "prepareFirstYuvProcessPicture X: failed to set capture info");
            handleErrorCallback(error, eInOut);
            return;
        }
        // Built after the capture type is decided, because the stride it reports depends on that
        // type.
        nativeCall(NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO, buildExtraCaptureInfo(info, eInOut));
        CLog.i(MPI_HIFI_LLS_V1_TAG, "prepareFirstYuvProcessPicture X");
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer inOut, @NonNull ExtraBundle eInOut) {
        return inOut;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer inOut, @NonNull ExtraBundle eInOut) {
        return inOut;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer inOut, @NonNull ExtraBundle eInOut) {
        return inOut;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer inOut, @NonNull ExtraBundle eInOut) {
        CLog.i(MPI_HIFI_LLS_V1_TAG, "processPictureYuv E");
        CaptureMetadata metadata = ConditionChecker.checkNotNull(inOut.getImageInfo().getCaptureMetadata(), "captureMetadata");
        CLog.i(MPI_HIFI_LLS_V1_TAG, "processPictureYuv: Current Count=%d/%d, Valid Image Region=%s",
                getCurrentInputCount(), getMaxInputCount(), mValidImgRegion);
        // Face data is sent before each frame's pixels, not once per burst.
        setFaceInfo(metadata);

        int error = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, inOut, mValidImgRegion);
        if (error != 0) {
            CLog.e(MPI_HIFI_LLS_V1_TAG, "processPictureYuv X: failed to set input data");
            handleErrorCallback(error, eInOut);
            return null;
        }

        ImageBuffer result = null;
        // Only the frame that completes the burst triggers the merge and yields a buffer.
        if (isMaxInputCount()) {
            result = makeHifiLls(inOut, eInOut, metadata);
        }
        CLog.i(MPI_HIFI_LLS_V1_TAG, "processPictureYuv X");
        return result;
    }

    @Override
    public void reconfigure(@NonNull Object newInitParam) {
        super.reconfigure(newInitParam);
        MultiFrameNodeBase.MultiFrameInitParam initParam = (MultiFrameNodeBase.MultiFrameInitParam) newInitParam;
        CLog.i(MPI_HIFI_LLS_V1_TAG, "reconfigure - %s", initParam);
        mCamCapability = initParam.camCapability;
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        mLensFacing = MakerUtils2.requireCapabilityId(mCamCapability);
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

    /**
     * Without face metadata it only logs and sends no face command for this frame.
     */
    public void setFaceInfo(CaptureMetadata metadata) {
        Face[] faces = SemCaptureResult.getMetadataValue(metadata, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(MPI_HIFI_LLS_V1_TAG, "setFaceInfo: faces is null");
            return;
        }
        // The stream type is looked up only for sensor-crop capabilities; otherwise null is passed
        // when asking for the crop rect.
        Integer streamType = mCamCapability.isSensorCrop() ? SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.streamType) : null;
        Rect sensorCropRegion = mCamCapability.getSensorCropRect(streamType);
        Objects.requireNonNull(sensorCropRegion);
        // Flipping needs both flip support and a flipMode value of exactly 1, and a missing value
        // counts as not flipped.
        boolean isFlipped = mAvailableFlipMode && Objects.equals(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.flipMode), 1);

        MakerUtils2.appendAndLog(new StringBuilder("setFaceInfo:  face num = "), faces.length, MPI_HIFI_LLS_V1_TAG);
        Rect[] faceRegions = new Rect[faces.length];
        for (int i = 0; i < faceRegions.length; i++) {
            // Each bound is copied into its own Rect before the flip conversion changes it in
            // place.
            faceRegions[i] = new Rect(faces[i].getBounds());
            if (isFlipped) {
                // Mirrors the face horizontally within the sensor crop's width and height.
                CalculationUtils.convertRectToHorizontalFlippedRect(faceRegions[i], new Size(sensorCropRegion.width(), sensorCropRegion.height()));
            }
        }

        // The vendor crop region is preferred, and the standard scaler crop region is used only
        // when it is absent.
        Rect scalerCropRegion = Optional.ofNullable((Rect) SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.cropRegion))
                .orElseGet(() -> getCropRegion(metadata));
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, faceRegions, scalerCropRegion, sensorCropRegion);
    }
}
