/*
 * Merges a burst of YUV frames into one low-light HDR image through a native library, driven by
 * numbered commands sent with nativeCall. processPicturePrepare runs before the frames: it keeps
 * the representative capture metadata and sends sensor, shooting mode, effect type and capture
 * info (maximum frame count, dynamic shot mode, size) to native. Each processPictureYuv call
 * recomputes the valid region and capture type, rebuilds the extra capture info, sends face
 * rectangles and then the frame. It returns null until the base reports the maximum count, then
 * fetches the merged buffer. Native callbacks forward progress and deliver debug bytes, which are
 * attached to the merged image; JPEG, HEIC and RAW pass through unchanged.
 */
package com.samsung.android.camera.core2.node.llhdr.mpi.v1;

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
import com.samsung.android.camera.core2.node.llhdr.LlHdrNodeBase;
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

public class MpiLlHdrNode extends LlHdrNodeBase {

    private static final String MPI_LLHDR_V1_TAG = "V1/MpiLlHdrNode";

    /**
     * Each command pairs a numeric id with the argument types of its nativeCall and the type the
     * call returns; the argument order here must match the order used at the call sites below.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Void>(100, Integer.class) {};

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO =
            new NativeNode.Command<Integer>(101, Integer.class, Integer.class, Size.class) {};

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<Integer>(102, DirectBuffer.class, Rect.class, ExtraCaptureInfo.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO =
            new NativeNode.Command<Void>(103, Rect[].class, Rect.class, Rect.class) {};

    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_LLHDR =
            new NativeNode.Command<DirectBuffer>(104) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CAMERA_SENSOR_INFO =
            new NativeNode.Command<Void>(105, String.class, String.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOOTING_MODE =
            new NativeNode.Command<Void>(106, Integer.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EFFECT_TYPE =
            new NativeNode.Command<Void>(107, Integer.class) {};

    /**
     * Keys under which the constructor registers handlers in mNativeCallbacks, so native code can
     * report merge progress and hand back debug bytes.
     */
    private static final int NATIVE_CALLBACK_PROGRESS = 1;
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 2;

    private final MultiFrameNodeBase.MultiFrameNodeCallback mNodeCallback;
    private StrideInfo mStrideInfo;
    /**
     * Metadata of the frame seen in processPicturePrepare; makeLlHdr moves it onto the merged
     * image and clears it, so each burst needs a fresh prepare.
     */
    private CaptureMetadata mRepresentingCaptureMetadata;
    private Rect mValidImgRegion;
    private CamCapability mCamCapability;
    private ExtraCaptureInfo mLlHdrExtraInfo;
    /**
     * Bundle of the most recent frame; the progress callback reports against it, so progress
     * always refers to the latest input.
     */
    private ExtraBundle mLastBundle;
    private int mCaptureType;
    private int mLensFacing;
    /**
     * Filled by the debug callback and consumed, then reset to null, by makeLlHdr so bytes from
     * one merge never reach the next image.
     */
    private byte[] mDebugInfo = null;
    /**
     * True when the capability lists more than one flip mode; only then is the per-frame flip flag
     * read in setFaceInfo.
     */
    private boolean mAvailableFlipMode;

    /**
     * Constructor.
     *
     * @param initParam Initialization param.
     * @param callback  Callback.
     */
    public MpiLlHdrNode(MultiFrameNodeBase.MultiFrameInitParam initParam,
            MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_MPI_V1_LLHDR, MPI_LLHDR_V1_TAG, true, callback);
        // The progress handler reads arg1 as an Integer percentage-style value and ignores arg2
        // and arg3.
        mNativeCallbacks.put(NATIVE_CALLBACK_PROGRESS, (Object arg1, Object arg2, Object arg3) -> {
            int progress = (Integer) arg1;
            callback.onProgress(progress, mLastBundle);
        });
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (Object arg1, Object arg2, Object arg3) -> {
            byte[] debugInfo = (byte[]) arg1;
            if (debugInfo != null) {
                CLog.i(MPI_LLHDR_V1_TAG, "LlHdrDebugInfoNativeCallback: debugInfo size=" + debugInfo.length);
                // Copies the bytes into a new array, so the stored debug info does not share the
                // array passed in by the callback.
                mDebugInfo = new byte[debugInfo.length];
                System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
            } else {
                CLog.i(MPI_LLHDR_V1_TAG, "LlHdrDebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        });
        // The lambdas above capture callback before this check runs; they only dereference it when
        // native code fires them.
        ConditionChecker.checkNotNull(callback, "callback");
        mCamCapability = initParam.camCapability;
        mLensFacing = mCamCapability.getLensFacing();
        this.mNodeCallback = callback;
        // A camera whose capability lists a single flip mode (length 1) gets false here, so face
        // boxes are never mirrored for it.
        mAvailableFlipMode = mCamCapability.getAvailableFlipModes().length > 1;
    }

    @Override
    public void reconfigure(Object config) {
        super.reconfigure(config);
        MultiFrameNodeBase.MultiFrameInitParam initParam = (MultiFrameNodeBase.MultiFrameInitParam) config;
        CLog.i(MPI_LLHDR_V1_TAG, "reconfigure - %s", initParam);
        mCamCapability = initParam.camCapability;
        mAvailableFlipMode = mCamCapability.getAvailableFlipModes().length > 1;
        mLensFacing = mCamCapability.getLensFacing();
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer input, ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer input, ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public void processPicturePrepare(ImageInfo imageInfo, ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processPicturePrepare");
        Size pictureSize = imageInfo.getSize();
        Objects.requireNonNull(pictureSize);
        final CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");
        mRepresentingCaptureMetadata = captureMetadata;
        mCamCapability = (CamCapability) extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY);
        // setInputValue must come before setExtraInfo, which reads mCaptureType and mStrideInfo
        // that setInputValue computes.
        setInputValue(captureMetadata, imageInfo, extraBundle);
        setExtraInfo(captureMetadata, extraBundle);
        setEffectType(extraBundle);
        // Reads the physical id and sensor name from mLlHdrExtraInfo, so it depends on
        // setExtraInfo having just rebuilt that object.
        setCameraSensorInfo(mLlHdrExtraInfo.getCapturePhysicalId(), mLlHdrExtraInfo.getSensorName());
        Integer shootingMode = SemCaptureResult.get(captureMetadata, SemCaptureResult.shootingMode);
        setShootingMode(shootingMode);
        int dsMode = DynamicShotUtils.getDsMode(
                SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotHint));
        setCaptureInfo(getMaxInputCount(), dsMode, imageInfo.getSize());
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer input, ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer input, ExtraBundle extraBundle) {
        CLog.i(MPI_LLHDR_V1_TAG, "processPictureYuv E");
        try {
            final ImageInfo imageInfo = input.getImageInfo();
            final CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
            ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");
            setInputValue(captureMetadata, imageInfo, extraBundle);
            setExtraInfo(captureMetadata, extraBundle);
            // Face info is sent before the frame itself, so native has this frame's faces when the
            // input data arrives.
            setFaceInfo(captureMetadata);
            int result = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, input, mValidImgRegion, mLlHdrExtraInfo);
            // Any non-zero native result aborts this frame, and no merge is attempted for it.
            if (result != 0) {
                CLog.e(MPI_LLHDR_V1_TAG, "processPictureYuv X: failed to set input data");
                handleErrorCallback(Integer.MIN_VALUE, extraBundle);
                return null;
            }
        } catch (InvalidOperationException e) {
            CLog.e(MPI_LLHDR_V1_TAG, "processPictureYuv X: fail - " + e);
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return null;
        }
        // The merge runs on the call whose frame makes the input count reach the base's maximum;
        // the earlier frames are only buffered in native.
        if (isMaxInputCount()) {
            ImageBuffer hdrImageBuffer = makeLlHdr(input, extraBundle);
            CLog.i(MPI_LLHDR_V1_TAG, "processPictureYuv X");
            return hdrImageBuffer;
        } else {
            CLog.i(MPI_LLHDR_V1_TAG, "processPictureYuv X");
            return null;
        }
    }

    @Override
    public void onInitialized(Map<NativeNode.Command<?>, Object[]> commands) {
        // Native init is issued before the base class finishes initialization, so the library is
        // set up for the current lens facing before any queued commands run.
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(commands);
    }

    private void setInputValue(CaptureMetadata captureMetadata, ImageInfo imageInfo, ExtraBundle extraBundle) {

        // Called for prepare and for every frame, so mLastBundle always tracks the latest bundle.
        mLastBundle = extraBundle;

        Size pictureSize = imageInfo.getSize();
        Objects.requireNonNull(pictureSize);
        mStrideInfo = imageInfo.getStrideInfo();

        /* default value for VALID_IMAGE_REGION is IMAGE size */
        mValidImgRegion = SemCaptureResult.get(captureMetadata, SemCaptureResult.validImageRegion);
        if (ImageUtils.isInvalidRect(mValidImgRegion)) {
            CLog.i(MPI_LLHDR_V1_TAG, "setInputValue: Valid Image Region is null or invalid. so, it made by input picture size.");
            mValidImgRegion = new Rect(0, 0, pictureSize.getWidth(), pictureSize.getHeight());
        }

        // capture_type - 0 : full, 1 : crop
        if (mValidImgRegion.width() == pictureSize.getWidth() && mValidImgRegion.height() == pictureSize.getHeight()) {
            mCaptureType = 0;
        } else {
            mCaptureType = 1;
        }
        CLog.i(MPI_LLHDR_V1_TAG, "setInputValue: Current Count=%d/%d, Picture Size=%s, "
                        + "Valid Image Region=%s, CaptureType=%d",
                getCurrentInputCount(), getMaxInputCount(), pictureSize, mValidImgRegion, mCaptureType);
    }

    private void setExtraInfo(CaptureMetadata m, ExtraBundle e) {
        // Builds a new ExtraCaptureInfo each call from this frame's metadata and bundle; the
        // capture type is written directly into the builder's object before the builder setters
        // run.
        ExtraCaptureInfo.Builder extraCaptureInfoBuilder = new ExtraCaptureInfo.Builder(MPI_LLHDR_V1_TAG, m, e);
        ExtraCaptureInfo.setCaptureType(extraCaptureInfoBuilder.extraCaptureInfo, mCaptureType);
        extraCaptureInfoBuilder.setCapturePhysicalId();
        extraCaptureInfoBuilder.setSensorName();
        extraCaptureInfoBuilder.setLensFacing();
        extraCaptureInfoBuilder.setIso();
        extraCaptureInfoBuilder.setExposureTime();
        extraCaptureInfoBuilder.setFlashMode();
        extraCaptureInfoBuilder.setZoomRatio();
        extraCaptureInfoBuilder.setLux();
        extraCaptureInfoBuilder.setBrightnessValue();
        extraCaptureInfoBuilder.setDeviceOrientation();
        extraCaptureInfoBuilder.setColorTemperature();
        extraCaptureInfoBuilder.setAeMode();
        extraCaptureInfoBuilder.setShootingMode();
        // Uses the stride info stored by setInputValue, which is why that method must run first.
        extraCaptureInfoBuilder.setStrideInfo(mStrideInfo);
        extraCaptureInfoBuilder.setTimestamp();
        mLlHdrExtraInfo = extraCaptureInfoBuilder.build();
    }

    private void setFaceInfo(CaptureMetadata captureMetadata) {
        CLog.i(MPI_LLHDR_V1_TAG, "setFaceInfo");
        Integer output = null;
        // The sensor output mode is read only when the capability supports it; otherwise null is
        // passed to getActiveArraySize.
        if (mCamCapability.getSensorOutputModeAvailable()) {
            output = SemCaptureResult.get(captureMetadata, SemCaptureResult.SENSOR_OUTPUT_MODE);
        }

        Rect sensorOutputSize = mCamCapability.getActiveArraySize(output);
        Objects.requireNonNull(sensorOutputSize);
        Face[] faces = SemCaptureResult.get(captureMetadata, CaptureResult.STATISTICS_FACES);
        // Without face statistics no face command is sent for this frame, and the frame itself is
        // still processed.
        if (faces == null) {
            CLog.w(MPI_LLHDR_V1_TAG, "setFaceInfo: faces is null");
            return;
        }

        boolean flipFace = false;
        if (mAvailableFlipMode) {
            Integer flipMode = SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode);
            // Objects.equals treats a missing flip mode (null) as not flipped; only the value 1
            // mirrors faces.
            flipFace = Objects.equals(flipMode, 1);
        }
        Rect[] faceRects = new Rect[faces.length];
        CLog.i(MPI_LLHDR_V1_TAG, "setFaceInfo:  face num = " + faces.length);
        for (int i = 0; i < faceRects.length; i++) {
            faceRects[i] = faces[i].getBounds();
            if (flipFace) {
                // Each face box is passed together with the active array size, the same
                // sensor-coordinate space the boxes come from.
                CalculationUtils.convertRectToHorizontalFlippedRect(faceRects[i], new Size(sensorOutputSize.width(), sensorOutputSize.height()));
            }
        }

        // The vendor crop region is preferred; the standard SCALER_CROP_REGION is used only when
        // it is absent, though orElse still evaluates that lookup each time.
        Rect scalerCrop = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.cropRegion))
                .orElse(SemCaptureResult.get(captureMetadata, CaptureResult.SCALER_CROP_REGION));
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, faceRects, scalerCrop, sensorOutputSize);
    }

    private void setCaptureInfo(int maxInputCount, int dsMode, Size pictureSize) {
        // Sent once per burst from prepare; maxInputCount here is the same count isMaxInputCount
        // checks before merging.
        nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, maxInputCount, dsMode, pictureSize);
    }

    private ImageBuffer makeLlHdr(ImageBuffer oldImage, ExtraBundle extraBundle) {
        // Takes the prepared metadata and clears the field before the native merge, so it is
        // released even when the merge fails.
        CaptureMetadata underlyingCaptureMetadata = mRepresentingCaptureMetadata;
        mRepresentingCaptureMetadata = null;
        DirectBuffer buffer = nativeCall(NATIVE_COMMAND_MAKE_LLHDR);
        if (buffer == null) {
            CLog.e(MPI_LLHDR_V1_TAG, "makeLlHdr: failed to make hdr");
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return null;
        }
        // The merged buffer reuses the ImageInfo of the last input frame, then gets the
        // representative metadata in place of that frame's.
        ImageBuffer hdrImage = ImageBuffer.wrap(buffer, oldImage.getImageInfo());
        hdrImage.getImageInfo().setCaptureMetadata(underlyingCaptureMetadata);
        // Publishes the capture type of the last frame (0 full, 1 crop) so later stages see it in
        // the bundle.
        extraBundle.put(ExtraBundle.CAPTURE_TYPE, mCaptureType);
        CLog.i(MPI_LLHDR_V1_TAG, "makeLlHdr: CaptureType %d", mCaptureType);
        hdrImage.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
        mDebugInfo = null;
        return hdrImage;
    }

    private void setCameraSensorInfo(String physicalId, String sensorName) {
        CLog.i(MPI_LLHDR_V1_TAG, "setCameraSensorInfo: cameraId=%s, sensorName=%s", physicalId, sensorName);
        nativeCall(NATIVE_COMMAND_SET_CAMERA_SENSOR_INFO, physicalId, sensorName);
    }

    private void setShootingMode(Integer shootingMode) {
        // A missing shooting mode is sent to native as 0.
        int retShootingMode = (shootingMode != null ? shootingMode : 0);
        nativeCall(NATIVE_COMMAND_SET_SHOOTING_MODE, retShootingMode);
    }

    private void setEffectType(ExtraBundle e) {
        // Builds a bit mask from effect flags; with no maker private keys the mask stays 0 and no
        // effect is requested.
        int effectType = 0;
        ConcurrentHashMap<?, ?> privateSettings =
                (ConcurrentHashMap<?, ?>) e.get(ExtraBundle.MAKER_PRIVATE_KEYS);

        if (privateSettings != null) {
            FilterMode filterMode = Optional.ofNullable((FilterInfo) privateSettings.get(MakerPrivateKey.FILTER_INFO))
                    .map(FilterInfo::getFilterMode).orElse(FilterMode.NONE);
            CLog.i(MPI_LLHDR_V1_TAG, "setEffectType: FILTER_MODE value=" + filterMode);
            boolean beautyEffectIgnore = Optional.ofNullable(
                    (Boolean) privateSettings.get(MakerPrivateKey.BEAUTY_EFFECT_IGNORE)).orElse(Boolean.FALSE);
            CLog.i(MPI_LLHDR_V1_TAG, "setEffectType: BEAUTY_EFFECT_IGNORE value=" + beautyEffectIgnore);

            if (!beautyEffectIgnore) {
                effectType |= MultiFrameNodeBase.EffectType.FACE_RETOUCHING.getValue();
            }

            // Example: filter mode BASIC with the ignore flag false gives FACE_RETOUCHING |
            // BASIC_FILTER; NONE adds no filter bit.
            if (filterMode == FilterMode.BASIC) {
                effectType |= MultiFrameNodeBase.EffectType.BASIC_FILTER.getValue();
            } else if (filterMode == FilterMode.USER_GENERATED) {
                effectType |= MultiFrameNodeBase.EffectType.MY_FILTER.getValue();
            }
        }

        nativeCall(NATIVE_COMMAND_SET_EFFECT_TYPE, effectType);
    }
}
