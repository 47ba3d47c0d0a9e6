/*
 * Collects a series of YUV frames, hands each one to a native engine, and asks the engine to merge
 * them once the maximum input count is reached. processPictureYuv drives each frame: it records
 * the valid region and capture type, builds the extra capture info, and on the first frame sends
 * effect type, sensor info, shooting mode and capture preparation. It then sends face info and the
 * frame itself. Two native callbacks report progress against the latest bundle and store debug
 * bytes, which makeMfHdr attaches to the merged output together with the first frame's metadata.
 * INIT is sent with the lens facing on initialization and again on every reconfigure.
 */
package com.samsung.android.camera.core2.node.mfhdr.mpi.v1;

import functions.FilterInfoToModeFunction;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.mfhdr.MfHdrNodeBase;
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
import java.util.concurrent.ConcurrentHashMap;

public class MpiMfHdrNode extends MfHdrNodeBase {

    private static final String MPI_MF_HDR_V1_TAG = "V1/MpiMfHdrNode";

    /**
     * Callback ids that the constructor maps to handlers in mNativeCallbacks.
     */
    private static final int NATIVE_CALLBACK_PROGRESS = 1;
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 2;

    // command
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Void>(100, Integer.class) {
            };

    /**
     * prepareCapture discards the Integer this command returns.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_CAPTURE =
            new NativeNode.Command<Integer>(101, Integer.class,
                    Integer.class, Size.class) {
            }; // maxInputCount, dsMode, snapshotSize

    /**
     * A result of 0 means success; processPictureYuv treats any other value as an error.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<Integer>(102, DirectBuffer.class,
                    Rect.class, ExtraCaptureInfo.class) {
            }; // input data, valid image region, extra INFO

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO =
            new NativeNode.Command<Void>(103, Rect[].class,
                    Rect.class, Rect.class) {
            }; // faceBoundaries, crop region, active array region

    /**
     * Takes no arguments; makeMfHdr treats a null buffer as a failed merge.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_HDR =
            new NativeNode.Command<DirectBuffer>(104) {
            };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CAMERA_SENSOR_INFO =
            new NativeNode.Command<Void>(105, String.class, String.class) {
            };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOOTING_MODE =
            new NativeNode.Command<Void>(106, Integer.class) {
            };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EFFECT_TYPE =
            new NativeNode.Command<Void>(107, Integer.class) {
            };


    /**
     * Receives progress and error reports; the constructor rejects a null callback.
     */
    private final MultiFrameNodeBase.MultiFrameNodeCallback mNodeCallback;

    /**
     * Holds the latest bytes from the debug-info callback until makeMfHdr attaches them to an
     * output and clears them.
     */
    private byte[] mDebugInfo = null;
    private int mLensFacing;
    /**
     * Valid image region of the latest frame; it falls back to the full picture when the metadata
     * region is missing or invalid.
     */
    private Rect mValidImgRegion;
    /**
     * 0 when the valid region covers the whole picture, 1 when it is cropped; it is overwritten
     * per frame, so the last frame's value reaches the output bundle.
     */
    private int mCaptureType;
    /**
     * Bundle of the most recent frame; progress callbacks are reported against it.
     */
    private ExtraBundle mLastBundle;
    private StrideInfo mStrideInfo;
    /**
     * Metadata of the first frame of a capture; makeMfHdr consumes it once and resets it to null.
     */
    private CaptureMetadata mRepresentingCaptureMetadata;
    /**
     * Rebuilt for every frame by setExtraInfo and read both by the first-frame sensor setup and by
     * SET_INPUT_DATA.
     */
    private ExtraCaptureInfo mMfHdrExtraInfo;
    /**
     * True only when the capability lists more than one flip mode; it gates the flip lookup in
     * setFaceInfo.
     */
    private boolean mAvailableFlipMode;
    private CamCapability mCamCapability;

    public MpiMfHdrNode(MultiFrameNodeBase.MultiFrameInitParam param, MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_MPI_V1_MFHDR, MPI_MF_HDR_V1_TAG, true);
        mNodeCallback = callback;

        mNativeCallbacks.put(NATIVE_CALLBACK_PROGRESS, (data, object1, object2) -> {
            int progress = (int) data;
            this.mNodeCallback.onProgress(progress, mLastBundle);
        });

        // Copies the passed bytes into a new array rather than keeping the array itself; a null
        // payload clears any earlier debug info.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (data, object1, object2) -> {
            byte[] buf = (byte[]) data;
            if (buf != null) {
                CLog.i(MPI_MF_HDR_V1_TAG, "MfHdrDebugInfoNativeCallback: debugInfo size=" + buf.length);
                mDebugInfo = new byte[buf.length];
                System.arraycopy(buf, 0, mDebugInfo, 0, buf.length);
            } else {
                CLog.i(MPI_MF_HDR_V1_TAG, "MfHdrDebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        });
        ConditionChecker.checkNotNull(callback, "callback");

        mAvailableFlipMode = param.camCapability.getAvailableFlipModes().length > 1;
        mCamCapability = param.camCapability;
        mLensFacing = mCamCapability.getLensFacing();
    }

    /**
     * Asks the engine for the merged frame and wraps it with the last input's ImageInfo. It
     * attaches the first frame's metadata, the capture type and the debug info. On a null result
     * it reports onError with Integer.MIN_VALUE and returns null.
     */
    private ImageBuffer makeMfHdr(ImageBuffer inputYuv, ExtraBundle extraBundle) {
        CaptureMetadata representingMetadata = mRepresentingCaptureMetadata;
        // Cleared before the native call, so the next capture starts without stale metadata even
        // when the merge fails.
        mRepresentingCaptureMetadata = null;

        DirectBuffer result = nativeCall(NATIVE_COMMAND_MAKE_HDR);
        if (result == null) {
            CLog.e(MPI_MF_HDR_V1_TAG, "makeMfHdr: failed to make hdr");
            mNodeCallback.onError(Integer.MIN_VALUE, extraBundle);
            return null;
        }

        ImageBuffer mfHdrYuv = ImageBuffer.wrap(result, inputYuv.getImageInfo());

        // The output carries the first frame's metadata, not that of the final input.
        mfHdrYuv.getImageInfo().setCaptureMetadata(representingMetadata);

        extraBundle.put(ExtraBundle.CAPTURE_TYPE, mCaptureType);

        // Debug info is attached once and then cleared, so a later capture without a debug
        // callback gets null instead of old bytes.
        mfHdrYuv.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
        mDebugInfo = null;

        return mfHdrYuv;
    }

    @Override
    public void onInitialized(Map<NativeNode.Command<?>, Object[]> pendingCommands) {
        // INIT is sent before the base class handles the pending commands.
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(pendingCommands);
    }

    @Override
    public void reconfigure(Object o) {
        // Re-reads flip modes, capability and lens facing from the new parameters, then re-sends
        // INIT with the possibly changed lens facing.
        super.reconfigure(o);
        MultiFrameNodeBase.MultiFrameInitParam param = (MultiFrameNodeBase.MultiFrameInitParam) o;
        CLog.i(MPI_MF_HDR_V1_TAG, "reconfigure - %s", param);
        mAvailableFlipMode = param.camCapability.getAvailableFlipModes().length > 1;
        mCamCapability = param.camCapability;
        mLensFacing = mCamCapability.getLensFacing();
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

    private void prepareCapture(int maxInputCount, int dsMode, Size snapshotSize) {
        nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE, maxInputCount, dsMode, snapshotSize);
    }

    /**
     * Requires setExtraInfo to have run for this frame, because the sensor info is read from
     * mMfHdrExtraInfo. It replaces mCamCapability with the bundle's capability, which setFaceInfo
     * then uses. Effect type, sensor info and shooting mode are all sent before PREPARE_CAPTURE.
     */
    private void processFirstPicture(ImageInfo info, ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processFirstPicture");
        Size snapshotSize = Objects.requireNonNull(info.getSize());
        CaptureMetadata metadata = info.getCaptureMetadata();
        ConditionChecker.checkNotNull(metadata, "captureMetadata");
        mRepresentingCaptureMetadata = metadata;

        mCamCapability = (CamCapability) extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY);
        setEffectType(extraBundle);
        setCameraSensorInfo(mMfHdrExtraInfo.getCapturePhysicalId(),
                mMfHdrExtraInfo.getSensorName());

        setShootingMode((Integer) SemCaptureResult.get(metadata, SemCaptureResult.shootingMode));

        prepareCapture(getMaxInputCount(),
                DynamicShotUtils.getDsMode((Integer) SemCaptureResult.get(metadata, SemCaptureResult.dynamicShotHint)),
                snapshotSize);
    }

    private void setCameraSensorInfo(String cameraId, String sensorName) {
        CLog.i(MPI_MF_HDR_V1_TAG, "[pictureProcess] setCameraSensorInfo: cameraId=%s, sensorName=%s",
                cameraId, sensorName);
        nativeCall(NATIVE_COMMAND_SET_CAMERA_SENSOR_INFO, cameraId, sensorName);
    }

    /**
     * Builds a bit mask of effects. With no filter map the mask stays 0. With a map that has no
     * BEAUTY_EFFECT_IGNORE entry and FILTER_MODE BASIC, the mask is FACE_RETOUCHING |
     * BASIC_FILTER. A USER_GENERATED filter adds MY_FILTER instead, and any other mode adds no
     * filter bit.
     */
    private void setEffectType(ExtraBundle extraBundle) {
        int effectType = 0;
        ConcurrentHashMap<?, ?> userSelectedFilterMap =
                (ConcurrentHashMap<?, ?>) extraBundle.get(ExtraBundle.FILTER_INFO_MAP);
        if (userSelectedFilterMap != null) {
            FilterInfoToModeFunction convertFilterInfoObjectToModeValue = new FilterInfoToModeFunction(25);

            // A missing FILTER_MODE entry maps to FilterMode.NONE, so only the face-retouching bit
            // can be set.
            FilterMode filter_mode = (FilterMode) Optional.ofNullable((FilterInfo) userSelectedFilterMap.get(MakerPrivateKey.FILTER_MODE))
                    .map(convertFilterInfoObjectToModeValue)
                    .orElse(FilterMode.NONE);
            CLog.i(MPI_MF_HDR_V1_TAG, "setEffectType: FILTER_MODE value=" + filter_mode);

            boolean beauty_ignore = Optional.ofNullable((Boolean) userSelectedFilterMap.get(MakerPrivateKey.BEAUTY_EFFECT_IGNORE))
                    .orElse(false);
            CLog.i(MPI_MF_HDR_V1_TAG, "setEffectType: BEAUTY_EFFECT_IGNORE value=" + beauty_ignore);

            boolean beautyEffectOn = !beauty_ignore;
            if (beautyEffectOn) {
                effectType |= MultiFrameNodeBase.EffectType.FACE_RETOUCHING.getValue();
            }

            if (filter_mode == FilterMode.BASIC) {
                effectType |= MultiFrameNodeBase.EffectType.BASIC_FILTER.getValue();
            } else if (filter_mode == FilterMode.USER_GENERATED) {
                effectType |= MultiFrameNodeBase.EffectType.MY_FILTER.getValue();
            }
        }

        nativeCall(NATIVE_COMMAND_SET_EFFECT_TYPE, effectType);
    }

    /**
     * A missing shooting mode in the metadata is sent as 0.
     */
    private void setShootingMode(Integer shootingMode) {
        int mode = 0;
        if (shootingMode != null) {
            mode = shootingMode;
        }
        nativeCall(NATIVE_COMMAND_SET_SHOOTING_MODE, mode);
    }

    /**
     * Must run after setInputValue, because it reads mCaptureType and mStrideInfo as set for the
     * current frame; the built info replaces the previous frame's.
     */
    private void setExtraInfo(CaptureMetadata metadata, ExtraBundle bundle) {
        ExtraCaptureInfo.Builder exifInfoBuilder =
                new ExtraCaptureInfo.Builder(MPI_MF_HDR_V1_TAG, metadata, bundle);
        exifInfoBuilder.setCaptureType(mCaptureType);
        exifInfoBuilder.v();
        exifInfoBuilder.K();
        exifInfoBuilder.p();
        exifInfoBuilder.J();
        exifInfoBuilder.o();
        exifInfoBuilder.L();
        exifInfoBuilder.r();
        exifInfoBuilder.s();
        exifInfoBuilder.g();
        exifInfoBuilder.E();
        exifInfoBuilder.q();
        exifInfoBuilder.C();
        exifInfoBuilder.setStrideInfo(mStrideInfo);
        exifInfoBuilder.A();
        exifInfoBuilder.d();
        mMfHdrExtraInfo = exifInfoBuilder.build();
    }

    /**
     * Sends face rectangles with the crop region and the active array rectangle. The array size is
     * chosen by ACTIVE_ARRAY_MODE when the capability supports it, and otherwise with null. When
     * there are no faces, nothing is sent for this frame. A flip mode of 1 mirrors every rectangle
     * within the active array width.
     */
    private void setFaceInfo(CaptureMetadata metadata) {
        CLog.i(MPI_MF_HDR_V1_TAG, "setFaceInfo");
        Integer lensFacing = mCamCapability.isActiveArrayModeSupported() ?
                (Integer) SemCaptureResult.get(metadata, SemCaptureResult.ACTIVE_ARRAY_MODE) : null;
        Rect activeRect = Objects.requireNonNull(mCamCapability.getActiveArraySize(lensFacing));

        Face[] faces = (Face[]) SemCaptureResult.get(metadata, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(MPI_MF_HDR_V1_TAG, "setFaceInfo: faces is null");
            return;
        }

        boolean horizontalFlip = false;
        if (mAvailableFlipMode) {
            Integer flip = SemCaptureResult.get(metadata, SemCaptureResult.flipMode);
            horizontalFlip = Objects.equals(flip, 1);
        }

        Rect[] faceBoundaries = new Rect[faces.length];
        CLog.i(MPI_MF_HDR_V1_TAG, "setFaceInfo:  face num = " + faces.length);
        for (int i = 0; i < faceBoundaries.length; i++) {
            Rect faceBoundary = faces[i].getBounds();
            // The stored rectangle is the same object given to the flip helper, so the array holds
            // whatever that helper leaves in it.
            faceBoundaries[i] = faceBoundary;

            if (horizontalFlip) {
                CalculationUtils.convertRectToHorizontalFlippedRect(faceBoundary, new Size(activeRect.width(), activeRect.height()));
            }
        }

        // Prefers the vendor crop region and falls back to the standard SCALER_CROP_REGION when it
        // is absent.
        Rect originSize = Optional.ofNullable(
                (Rect) SemCaptureResult.get(metadata, SemCaptureResult.cropRegion))
                .orElse((Rect) SemCaptureResult.get(metadata, CaptureResult.SCALER_CROP_REGION));
        // The order matches the command's parameter types: boundaries, crop region, active array.
        Object[] params = new Object[]{faceBoundaries, originSize, activeRect};
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, params);
    }

    /**
     * Records the bundle, stride and valid region for the current frame and derives the capture
     * type. With a 4000x3000 picture, a region of (0,0,4000,3000) gives 0 and a region of
     * (0,0,4000,2250) gives 1. A null or invalid region becomes the full picture and so gives 0.
     */
    private void setInputValue(CaptureMetadata captureMetadata, ImageInfo imageInfo, ExtraBundle extraBundle) {
        mLastBundle = extraBundle;

        Size snapshotSize = Objects.requireNonNull(imageInfo.getSize());

        mStrideInfo = imageInfo.getStrideInfo();

        mValidImgRegion = (Rect) SemCaptureResult.get(captureMetadata, SemCaptureResult.validImageRegion);

        if (ImageUtils.isInvalidRect(mValidImgRegion)) {
            CLog.i(MPI_MF_HDR_V1_TAG, "setInputValue: Valid Image Region is null or invalid. so, it made by input picture size.");
            mValidImgRegion = new Rect(0, 0, snapshotSize.getWidth(), snapshotSize.getHeight());
        }

        // 0: valid region covers the whole picture, 1: cropped
        if ((mValidImgRegion.width() == snapshotSize.getWidth()) && (mValidImgRegion.height() == snapshotSize.getHeight())) {
            mCaptureType = 0;
        } else {
            mCaptureType = 1;
        }

        CLog.i(MPI_MF_HDR_V1_TAG, "setInputValue: Current Count=%d/%d, Picture Size=%s, Valid Image Region=%s, CaptureType=%d"
                , getCurrentInputCount(), getMaxInputCount(), snapshotSize, mValidImgRegion, mCaptureType);
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer picture, ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer picture, ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer picture, ExtraBundle extraBundle) {
        return picture;
    }

    /**
     * Returns null for every frame except the one that reaches the maximum input count, which
     * returns the merged output. The steps run in a fixed order: input values before extra info,
     * extra info before the first-frame setup, and face info before the frame data. A failed
     * native input or an InvalidOperationException is reported through onError with
     * Integer.MIN_VALUE and yields null.
     */
    @Override
    public ImageBuffer processPictureYuv(ImageBuffer inputYuv, ExtraBundle extraBundle) {
        CLog.i(MPI_MF_HDR_V1_TAG, "processPictureYuv E");
        ImageBuffer outputYuv = null;

        try {
            ImageInfo imageInfo = inputYuv.getImageInfo();
            CaptureMetadata metadata = imageInfo.getCaptureMetadata();
            ConditionChecker.checkNotNull(metadata, "captureMetadata");

            setInputValue(metadata, imageInfo, extraBundle);
            setExtraInfo(metadata, extraBundle);

            // An input count of 1 marks the first frame of a capture, so the per-capture native
            // setup happens once.
            if (getCurrentInputCount() == 1) {
                processFirstPicture(imageInfo, extraBundle);
            }
            setFaceInfo(metadata);
            Integer result = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, inputYuv,
                    mValidImgRegion, mMfHdrExtraInfo);
            if (result != 0) {
                CLog.e(MPI_MF_HDR_V1_TAG, "processPictureYuv X: failed to set input data");
                mNodeCallback.onError(Integer.MIN_VALUE, extraBundle);
                return null;
            }
        } catch (InvalidOperationException e) {
            CLog.e(MPI_MF_HDR_V1_TAG, "processPictureYuv X: fail - " + e.getMessage());
            mNodeCallback.onError(Integer.MIN_VALUE, extraBundle);
            return null;
        }


        // The merge runs only after the last frame's data has been accepted by the engine.
        if (isMaxInputCount()) {
            outputYuv = makeMfHdr(inputYuv, extraBundle);
            CLog.i(MPI_MF_HDR_V1_TAG, "processPictureYuv X");
            return outputYuv;
        } else {
            CLog.i(MPI_MF_HDR_V1_TAG, "processPictureYuv X");
            return null;
        }
    }
}
