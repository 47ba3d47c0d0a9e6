/*
 * Merges a burst of differently exposed YUV frames into one HDR image through a native engine
 * reached by numbered commands, with native callbacks writing results back. The constructor
 * registers the callbacks and reads the camera capability; onInitialized and reconfigure send the
 * init command with the lens facing. For each frame, initProcessPicture works out the valid image
 * region and, on the first frame only, fixes the output size, stride, capture type and reference
 * index and sends the capture info and settings. processPictureYuv then feeds the frame to the
 * engine, and on the last frame makeAebHdr runs the merge and wraps the returned buffer. Fields
 * set in one call are read in later ones, and the callbacks write into mDebugInfo and the bundle
 * kept in mLastBundle.
 */
package com.samsung.android.camera.core2.node.aebHdr.arcsoft;

import com.samsung.android.camera.core2.node.NativeNode.Command;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.container.LightMapInfo;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.BokehInfoParallelProcessingUtil;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.aebHdr.AebHdrNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.SizeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Capture metadata keys this node and DynamicShotUtils depend on; the values read below, such as
 * faces, crop regions, flip mode, WDR sensitivity and shooting mode, use keys from this list.
 */
@RequiredCaptureMetadata(dependentClasses = {
        DynamicShotUtils.class
}, keys = {
        CaptureMetadataKey.CONTROL_AE_EXPOSURE_COMPENSATION,
        CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE,
        CaptureMetadataKey.CONTROL_CAMERA_TYPE,
        CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_EXTRA_INFO,
        CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_SCENE_DETECTION_INFO,
        CaptureMetadataKey.CONTROL_SHOOTING_MODE,
        CaptureMetadataKey.CONTROL_STILL_CAPTURE_ANALYSIS,
        CaptureMetadataKey.CONTROL_SUN_DETECTION_INFO,
        CaptureMetadataKey.CONTROL_ZOOM_RATIO,
        CaptureMetadataKey.JPEG_ORIENTATION,
        CaptureMetadataKey.SAMSUNG_SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_FLIP_MODE,
        CaptureMetadataKey.SCALER_VALID_IMAGE_REGION,
        CaptureMetadataKey.SCALER_ZOOM_RATIO,
        CaptureMetadataKey.SENSOR_CAPTURE_EV,
        CaptureMetadataKey.SENSOR_CAPTURE_TOTAL_GAIN,
        CaptureMetadataKey.SENSOR_MULTI_FRAME_EV,
        CaptureMetadataKey.SENSOR_STREAM_TYPE,
        CaptureMetadataKey.SENSOR_WDR_EXPOSURE_TIME,
        CaptureMetadataKey.SENSOR_WDR_SENSITIVITY,
        CaptureMetadataKey.STATISTICS_FACES,
        CaptureMetadataKey.STATISTICS_SPECIAL_SCENE_AE
})
public abstract class ArcAebHdrNodeBase extends AebHdrNodeBase {
    // Fallback for both entries of the WDR sensitivity pair when the reference frame's metadata
    // has none; see defaultWdrSensitivity.
    protected static final int DEFAULT_SENSOR_WDR_SENSITIVITY = 99;

    // API
    //  Data Set
    private static final Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO = new Command<Integer>(
            101, Integer.class, Size.class, ExtraCaptureInfo.class) {}; // 0: success or reason of failure
    // Returns a status code: setInputData treats any non-zero value as a failure and passes that
    // code to handleErrorCallback. Its arguments are the frame's BufferInfo and the valid image
    // region.
    private static final Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA = new Command<Integer>(
            102, BufferInfo.class, Rect.class) {}; // 0: success or reason of failure

    //  Settings
    private static final Command<Void> NATIVE_COMMAND_SET_FACE_INFO = new Command<Void>(
            103, Rect[].class, Integer.class) {};
    // Sent once, on the first frame, with the zero-based index from mRefFrameIndex.
    private static final Command<Void> NATIVE_COMMAND_SET_REF_FRAME_INDEX = new Command<Void>(
            106, Integer.class) {};
    // Receives the shooting mode from metadata, or 0 when it is absent.
    private static final Command<Void> NATIVE_COMMAND_SET_SHOOTING_MODE = new Command<Void>(
            109, Integer.class) {};
    // Takes a two-element array and is sent only from the representing frame.
    private static final Command<Void> NATIVE_COMMAND_SET_WDR_SENSITIVITY = new Command<Void>(
            110, int[].class) {};

    // Initialization
    private static final Command<Void> NATIVE_COMMAND_INIT = new Command<Void>(
            100, Integer.class) {};

    // Always receives exactly eight ints; see setSpecialSceneAe for the padding and truncation.
    private static final Command<Void> NATIVE_COMMAND_SET_SPECIAL_SCENE_AE = new Command<Void>(
            107, int[].class) {};
    // Receives 0 unless the still-capture-analysis feature is available and the metadata holds a
    // value.
    private static final Command<Void> NATIVE_COMMAND_SET_STILL_CAPTURE_ANALYSIS = new Command<Void>(
            108, Integer.class) {};

    // Process
    private static final Command<DirectBuffer> NATIVE_COMMAND_MAKE_AEB_HDR = new Command<DirectBuffer>(
            104) {};
    // Sent for every frame, unlike the capture-info command, which is sent once per capture from
    // the first frame.
    private static final Command<Void> NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO = new Command<Void>(
            105, ExtraCaptureInfo.class) {};

    // The debug bytes are copied into mDebugInfo and attached to the next result image by
    // applyResultInfo.
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1; /* byte[] debugInfo, Void, Void */
    // Motion state and crop rect are written into mLastBundle, the bundle of the latest
    // initProcessPicture call.
    private static final int NATIVE_CALLBACK_OUTPUT_INFO = 2; /* Integer motionState, Rect crop, Void */
    // The light-map buffer reference and its LightMapInfo are stored in mLastBundle without
    // copying the buffer.
    private static final int NATIVE_CALLBACK_LIGHT_MAP_INFO = 3; /* DirectBuffer mapPtr, LightMapInfo, Void */

    // Recomputed on every initProcessPicture call from metadata; when that region is invalid it
    // becomes the full picture rect. setInputData passes it to the engine with each frame.
    private Rect mValidImgRegion;
    // Size of the merged output, fixed on the first frame. It is sent in the capture info and
    // stamped onto the result image.
    private Size mResultSize;
    // Stride of the merged output, chosen alongside mResultSize and used both in the capture info
    // and on the result image.
    private StrideInfo mOutputStrideInfo;
    // 0, 1 or 2 as chosen in initProcessPicture; sent to the engine in the capture info and
    // returned to the caller under CAPTURE_TYPE.
    private int mCaptureType;
    // Zero-based reference index; the frame arriving when the input count equals this value plus
    // one becomes the representing frame.
    private int mRefFrameIndex;
    // Metadata backed up from the representing frame; makeAebHdr takes it for the result image and
    // resets the field to null.
    private CaptureMetadata mRepresentingCaptureMetadata;
    // Bundle of the most recent initProcessPicture call; the output-info and light-map callbacks
    // write into it.
    private ExtraBundle mLastBundle;
    private CamCapability mCamCapability;
    // True when the capability lists more than one crop region; only then is the flip mode in
    // metadata checked for faces.
    private boolean mAvailableFlipMode;
    // Lens facing from the capability, or LENS_FACING_BACK when the capability reports none; sent
    // with the init command.
    private int mLensFacing;

    // Debug bytes from the native callback, held until applyResultInfo attaches them to a result
    // and clears the field.
    private byte[] mDebugInfo = null;
    
    public ArcAebHdrNodeBase(@NonNull NodeId id,
                             @NonNull String tag,
                             @NonNull MultiFrameNodeBase.MultiFrameInitParam param,
                             @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(id, tag, true, callback);
        // Copies the bytes into a node-owned array rather than keeping the passed reference; a
        // null delivery clears any earlier debug info.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, ((byte[] debugInfo, Void unused0, Void unused1) -> {
            if (debugInfo != null) {
                CLog.i(getNodeTag(), "AebHdrDebugInfoNativeCallback: debugInfo size=" + String.valueOf(debugInfo.length));
                mDebugInfo = new byte[debugInfo.length];
                System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
            } else {
                CLog.i(getNodeTag(), "AebHdrDebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        }));

        // Writes only when both values are present; otherwise the bundle is left unchanged.
        mNativeCallbacks.put(NATIVE_CALLBACK_OUTPUT_INFO, ((Integer motionState, Rect cropRegion, Void unused1) -> {
            if (motionState != null && cropRegion != null) {
                CLog.i(getNodeTag(), "AebHdrOutputInfoCallback: motionState=" + String.valueOf(motionState) + " cropRegion=" + String.valueOf(cropRegion));
                mLastBundle.put(ExtraBundle.MOTION_STATE, motionState);
                mLastBundle.put(ExtraBundle.CROP_REGION, cropRegion);
            }
        }));

        mNativeCallbacks.put(NATIVE_CALLBACK_LIGHT_MAP_INFO, ((DirectBuffer mapPtr, LightMapInfo lightMapInfo, Void unused1) -> {
            if (mapPtr != null && lightMapInfo != null) {
                mLastBundle.put(ExtraBundle.LIGHT_MAP_BUFFER, mapPtr);
                mLastBundle.put(ExtraBundle.LIGHT_MAP_INFO, lightMapInfo);
                CLog.i(getNodeTag(), "AebHdrOutputInfoCallback: " + String.valueOf(lightMapInfo));
            }
        }));

        mCamCapability = param.camCapability;
        // Flip mode is only meaningful when several crop regions exist; setFaceInfo skips the flip
        // check otherwise.
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        // getLensFacing may yield null, so the back-facing constant is used as the default.
        mLensFacing = (Integer) Optional.ofNullable(mCamCapability.getLensFacing())
                .orElse(CameraCharacteristics.LENS_FACING_BACK);
    }

    // Collects the per-frame exposure values: capture EV, multi-frame EV, exposure compensation,
    // WDR exposure time, total gain and brightness. They are sent with every frame through
    // setExtraCaptureInfo.
    @NonNull
    private ExtraCaptureInfo buildExtraCaptureInfo(@NonNull CaptureMetadata metadata,
                                                   @NonNull ExtraBundle bundle) {
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), metadata, bundle);
        builder.setCaptureEv();
        builder.setMultiFrameEv();
        builder.setExposureCompensation();
        builder.setWdrExposureTime();
        builder.setCaptureTotalGain();
        builder.setBrightnessValue();
        return builder.build();
    }

    // Copies the input frame's ImageInfo and then overrides size, stride, metadata and debug info
    // through applyResultInfo. Other fields come from the input, and the copy wraps the native
    // result buffer.
    private ImageBuffer createResultImageBuffer(@NonNull DirectBuffer resultBuffer,
                                                @NonNull ImageInfo inputImageInfo,
                                                @NonNull CaptureMetadata captureMetadata) {
        ImageInfo resultImageInfo = ImageInfo.createAfterCopy(
                inputImageInfo,
                imageInfo -> applyResultInfo(captureMetadata, imageInfo));
        return ImageBuffer.wrap(resultBuffer, resultImageInfo);
    }

    // Stamps the result with the output geometry and the representing frame's metadata, not the
    // last frame's. Clearing mDebugInfo stops one capture's debug bytes from being attached to a
    // later result.
    private void applyResultInfo(CaptureMetadata captureMetadata, ImageInfo imageInfo) {
        imageInfo.setSize(mResultSize);
        imageInfo.setStrideInfo(mOutputStrideInfo);
        imageInfo.setCaptureMetadata(captureMetadata);
        imageInfo.setExtraDebugInfoApp4(mDebugInfo);
        mDebugInfo = null;
    }

    // Fallback crop source for setFaceInfo when the vendor crop region is absent.
    private static Rect getScalerCropRegion(CaptureMetadata captureMetadata) {
        return SemCaptureResult.getMetadataValue(captureMetadata, (CaptureResult.SCALER_CROP_REGION));
    }

    // Keeps exactly two entries: a one-element array {120} becomes {120, 0}, and longer arrays are
    // truncated.
    private static int[] copyWdrSensitivity(int[] array) {
        return Arrays.copyOf(array, 2);
    }

    // Both entries set to DEFAULT_SENSOR_WDR_SENSITIVITY, giving {99, 99}.
    private static int[] defaultWdrSensitivity() {
        return new int[]{
                DEFAULT_SENSOR_WDR_SENSITIVITY,
                DEFAULT_SENSOR_WDR_SENSITIVITY
        };
    }

    // Runs the merge once every input frame has been sent. The backed-up metadata is taken and the
    // field cleared before the native call, so it is reset even if the merge fails. A null native
    // result triggers the error callback with Integer.MIN_VALUE and a null return.
    private ImageBuffer makeAebHdr(@NonNull ImageInfo inputImageInfo,
                                   @NonNull ExtraBundle bundle) {
        CLog.i(getNodeTag(), "makeAebHdr E");
        CaptureMetadata captureMetadata = mRepresentingCaptureMetadata;

        // Consume the metadata backed up for the reference frame
        mRepresentingCaptureMetadata = null;

        // Takes no arguments because the engine already holds every frame sent by setInputData.
        DirectBuffer resultBuffer = nativeCall(NATIVE_COMMAND_MAKE_AEB_HDR);
        if (resultBuffer == null) {
            CLog.e(getNodeTag(), "makeAebHdr X: failed to make hdr");
            handleErrorCallback(Integer.MIN_VALUE, bundle);
            return null;
        }

        ImageBuffer resultImageBuffer = createResultImageBuffer(
                resultBuffer,
                inputImageInfo,
                captureMetadata);
        // Reports the capture type chosen on the first frame back to the caller through the
        // frame's bundle.
        bundle.put(ExtraBundle.CAPTURE_TYPE, mCaptureType);

        CLog.i(getNodeTag(), "makeAebHdr X");
        return resultImageBuffer;
    }

    // Builds the per-capture static info (physical id, sensor, camera type, scene and sun
    // detection, orientation, zoom, stride) and sends it with the maximum frame count and result
    // size. It returns the native status and is called only from the first frame.
    private int setCaptureInfo(@NonNull CaptureMetadata captureMetadata,
                               @NonNull ExtraBundle bundle) {
        CLog.i(getNodeTag(), "setCaptureInfo");
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, bundle);
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setCameraType();
        builder.setProcessType();
        builder.setSceneDetectionInfo();
        builder.setCaptureType(mCaptureType);
        builder.setJpegOrientation();
        builder.setZoomRatio();
        builder.setSunDetectionInfo();
        // The stride must already be set; initProcessPicture assigns mOutputStrideInfo before it
        // calls this method.
        builder.setStrideInfo(mOutputStrideInfo);
        ExtraCaptureInfo info = builder.build();

        return nativeCall(
                NATIVE_COMMAND_SET_CAPTURE_INFO,
                getMaxInputCount(),
                mResultSize,
                info)
                .intValue();
    }

    // Sends the exposure values of the current frame; processPictureYuv calls it before
    // setInputData for each frame.
    private void setExtraCaptureInfo(@NonNull CaptureMetadata captureMetadata,
                                     @NonNull ExtraBundle bundle) {
        CLog.i(getNodeTag(), "setExtraCaptureInfo");

        ExtraCaptureInfo extraCaptureInfo = buildExtraCaptureInfo(captureMetadata, bundle);
        nativeCall(NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO, extraCaptureInfo);
    }

    // Maps face rectangles from sensor active-array coordinates into the coordinates of an image
    // of inputSize, then sends them with the JPEG orientation. When metadata has no faces, nothing
    // is sent.
    private void setFaceInfo(@NonNull CaptureMetadata captureMetadata,
                             @NonNull Size inputSize) {
        Face[] faces = SemCaptureResult
                .getMetadataValue(captureMetadata, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(getNodeTag(), "setFaceInfo: faces is null");
            return;
        }

        CLog.i(getNodeTag(), "setFaceInfo: face num = " + faces.length);

        // When the sensor crops, the stream type selects the crop rect; otherwise null is passed.
        // requireNonNull throws if the capability has no rect for that choice.
        Integer sensorCrop = mCamCapability.isSensorCrop() ? SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.streamType) : null;
        Rect activeArraySize = Objects.requireNonNull(mCamCapability.getSensorCropRect(sensorCrop));

        boolean isFlipMode = false;
        if (mAvailableFlipMode) {
            // Flip applies only when the flip-mode value is exactly 1.
            isFlipMode = Objects.equals(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.flipMode), Integer.valueOf(1));
        }

        Rect[] rects = new Rect[faces.length];
        // The vendor crop region is preferred; the standard scaler crop region is used only when
        // the vendor value is null.
        Rect snapshotRect = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.cropRegion))
                .orElseGet(() -> getScalerCropRegion(captureMetadata));
        for (int idx = 0; idx < faces.length; idx++) {
            // Copies the bounds so the Face object is untouched, because the conversions below
            // ignore return values and work on the rect in place.
            rects[idx] = new Rect(faces[idx].getBounds());
            if (isFlipMode) {
                // Mirrors the rect within the active array before mapping, so flipped frames get
                // matching face positions.
                CalculationUtils.convertRectToHorizontalFlippedRect(rects[idx], SizeUtils.getSize(activeArraySize));
            }
            CalculationUtils.convertRectActiveArrayBaseToImageBase(rects[idx], inputSize, activeArraySize, snapshotRect);
        }

        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, rects, SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.JPEG_ORIENTATION));
    }

    // Sends one frame to the engine with the valid image region and returns the native status.
    // When the picture size differs from the valid region size, the stride is rebuilt from the
    // region size. For example, a 4000x3000 picture with a 4000x2250 region gets a stride built
    // from 4000x2250.
    private int setInputData(ImageBuffer inputImageBuffer) {
        CLog.i(getNodeTag(), "setInputData");
        ImageInfo inputImageInfo = inputImageBuffer.getImageInfo();
        Size pictureSize = Objects.requireNonNull(inputImageInfo.getSize(), "pictureSize");
        Size validImgSize = SizeUtils.getSize(mValidImgRegion);
        StrideInfo inputStrideInfo = Objects.requireNonNull(inputImageInfo.getStrideInfo(), "inputStrideInfo");
        if (!pictureSize.equals(validImgSize)) {
            // Picture size differs from the valid image region
            inputStrideInfo = new StrideInfo(validImgSize);
        }

        // The buffer info carries the full picture size with the chosen stride, format and
        // timestamp; the region travels as a separate argument.
        return nativeCall(
                NATIVE_COMMAND_SET_INPUT_DATA,
                new BufferInfo(
                        inputImageBuffer,
                        pictureSize,
                        inputStrideInfo,
                        inputImageInfo.getFormat().getValue(),
                        inputImageInfo.getTimestamp()
                ), mValidImgRegion).intValue();
    }

    // Uses mRefFrameIndex, so it must run after initProcessPicture has computed that index.
    private void setRefFrameIndex() {
        CLog.i(getNodeTag(), "setRefFrameIndex");

        nativeCall(NATIVE_COMMAND_SET_REF_FRAME_INDEX, mRefFrameIndex);
    }

    private void setShootingMode(@NonNull CaptureMetadata captureMetadata) {
        Integer shootingMode = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.shootingMode);
        // A missing shooting mode becomes 0 before it is sent.
        shootingMode = Optional.ofNullable(shootingMode).orElse(0);
        CLog.d(getNodeTag(), "setShootingMode: shootingMode = %d", shootingMode);

        nativeCall(NATIVE_COMMAND_SET_SHOOTING_MODE, shootingMode);
    }

    // Always sends eight ints: a shorter array is zero-padded, a longer one truncated, and a
    // missing value becomes eight zeros.
    private void setSpecialSceneAe(@NonNull CaptureMetadata captureMetadata) {
        int[] sceneAeArray = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.specialSceneAe);
        if(sceneAeArray != null) {
            sceneAeArray = Arrays.copyOf(sceneAeArray, 8);
        }else {
            sceneAeArray = new int[8];
        }

        CLog.i(getNodeTag(), "setSpecialSceneAe - " + Arrays.toString(sceneAeArray));
        nativeCall(NATIVE_COMMAND_SET_SPECIAL_SCENE_AE, sceneAeArray);
    }

    // Sends 0 when the feature is unavailable, without reading metadata, and also when the
    // metadata value is missing.
    private void setStillCaptureAnalysis(@NonNull CaptureMetadata captureMetadata) {
        int stillCaptureAnalysis = 0;
        boolean available = mCamCapability.featureCapability.isAvailable(AvailableFeature.STILL_CAPTURE_ANALYSIS);
        if(available) {
            Integer analysis = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.stillCaptureAnalysis);
            stillCaptureAnalysis = Optional.ofNullable(analysis).orElse(0);
        }

        CLog.i(getNodeTag(), "setStillCaptureAnalysis - " + stillCaptureAnalysis);
        nativeCall(NATIVE_COMMAND_SET_STILL_CAPTURE_ANALYSIS, stillCaptureAnalysis);
    }

    // Sends a two-entry sensitivity pair: a copy of the metadata value when present, otherwise the
    // defaults.
    private void setWdrSensitivity(@NonNull CaptureMetadata captureMetadata) {
        int[] wdrSensitivity = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.wdrSensitivity);
        wdrSensitivity = Optional.ofNullable(wdrSensitivity)
                .map(ArcAebHdrNodeBase::copyWdrSensitivity)
                .orElseGet(ArcAebHdrNodeBase::defaultWdrSensitivity);

        CLog.i(getNodeTag(), "setWdrSensitivity: wdrSensitivity = " + Arrays.toString(wdrSensitivity));

        nativeCall(NATIVE_COMMAND_SET_WDR_SENSITIVITY, wdrSensitivity);
    }

    // Prepares per-frame state for processPictureYuv, which relies on mRefFrameIndex, mResultSize
    // and mOutputStrideInfo set here on the first frame.
    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo,
                                   @NonNull ExtraBundle bundle) {
        CLog.i(getNodeTag(), "initProcessPicture E");
        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());

        Size pictureSize = Objects.requireNonNull(imageInfo.getSize());

        // Kept so that later native callbacks write into this bundle.
        mLastBundle = bundle;
        mValidImgRegion = captureMetadata.get(SemCaptureResult.validImageRegion);

        // A missing or invalid region is replaced by the full picture, so later size comparisons
        // treat the frame as unclipped.
        if (ImageUtils.isInvalidRect(mValidImgRegion)) {
            CLog.i(getNodeTag(), "initProcessPicture: Valid Image Region is null or invalid. so, it made by input picture size.");
            mValidImgRegion = new Rect(0, 0, pictureSize.getWidth(), pictureSize.getHeight());
        }
        CLog.i(getNodeTag(), "initProcessPicture: CurrentCount=%d/%d, PictureSize=%s, ValidImageRegion=%s",
                getCurrentInputCount(),
                getMaxInputCount(),
                pictureSize,
                mValidImgRegion);

        // Output geometry, reference index and static settings are decided once per capture, from
        // the first frame.
        if (isFirstProcessPicture()) {
            int dynamicShotExtraInfo = Optional.ofNullable(captureMetadata.get(SemCaptureResult.dynamicShotExtraInfo))
                    .orElse(0);

            Size validImageSize = SizeUtils.getSize(mValidImgRegion);

            // When the picture equals the valid region, the output size comes from OUTPUT_SIZE in
            // the bundle, or the picture size when that is absent.
            if (pictureSize.equals(validImageSize)) {
                // Normal Situation
                mResultSize = Optional.ofNullable(bundle.get(ExtraBundle.OUTPUT_SIZE)).orElse(pictureSize);

                // An unchanged size keeps the input stride with type 0; a different requested size
                // gets a stride built from that size with type 1.
                if (Objects.equals(mResultSize, pictureSize)) {
                    // Result size equals the input picture size
                    mOutputStrideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());
                    mCaptureType = 0;
                } else {
                    mOutputStrideInfo = new StrideInfo(mResultSize);
                    mCaptureType = 1;
                }
            } else if (DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(dynamicShotExtraInfo)) {
                // Valid Img Region is exist and DS is for SBL
                mResultSize = validImageSize; //SBL need valid size
                mOutputStrideInfo = new StrideInfo(mResultSize);
                mCaptureType = 2;

            } else {
                // Valid Img Region is exist (DS is not for SBL)
                mResultSize = pictureSize;
                mOutputStrideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());
                mCaptureType = 1;
            }

            // The reference index defaults to 0, making the first frame the representing frame.
            mRefFrameIndex = Optional.ofNullable(DynamicShotUtils.getRefFrameIndex(captureMetadata, bundle))
                    .orElse(0);

            CLog.i(getNodeTag(), "initProcessPicture in the first process picture: DsExtraInfo %s, ResultSize %s, StrideInfo %s, CaptureType %d",
                    DynamicShotExtraInfo.fromBitmask(dynamicShotExtraInfo).toString(),
                    mResultSize,
                    mOutputStrideInfo,
                    mCaptureType);

            // Set capture info
            int ret = setCaptureInfo(captureMetadata, bundle);
            // On a failed capture-info call, the error callback fires and none of the following
            // settings are sent.
            if (ret != 0) {
                CLog.e(getNodeTag(), "initProcessPicture X: failed to set capture info");
                handleErrorCallback(Integer.MIN_VALUE, bundle);
                return;
            }

            // Set per-capture settings
            setRefFrameIndex();
            // Faces are mapped to the valid image size, matching the region the engine receives
            // with each frame.
            setFaceInfo(captureMetadata, validImageSize);
            setSpecialSceneAe(captureMetadata);
            setStillCaptureAnalysis(captureMetadata);
            setShootingMode(captureMetadata);
        }

        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    // Initializes the engine with the lens facing before the base class handles the mandatory
    // commands.
    @Override
    public void onInitialized(@NonNull Map<Command<?>, Object[]> mandatoryCodeInfo) {
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(mandatoryCodeInfo);
    }

    // HEIC input passes through unchanged; this node merges YUV frames only.
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer,
                                          @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    // JPEG input passes through unchanged.
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer,
                                          @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    // RAW input passes through unchanged.
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer,
                                         @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    // Feeds one YUV frame to the engine and returns the merged image on the last frame. Earlier
    // frames return null, except when the bundle marks a YUV-for-depth input, which returns the
    // input buffer itself.
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer,
                                         @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processPictureYuv E");
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata(), "captureMetadata");

        // With mRefFrameIndex 0 the frame at input count 1 is representing; with index 2 it is the
        // frame at count 3.
        boolean isRepresentingFrame = getCurrentInputCount() == (mRefFrameIndex + 1);

        if (isRepresentingFrame) {
            // Back up the captureMetadata of the picture used to represent the result
            CLog.i(getNodeTag(), "processPictureYuv: RefFrameIndex is %d and captureMetadata is backed up.", mRefFrameIndex);
            mRepresentingCaptureMetadata = captureMetadata;
            // WDR sensitivity is taken from the representing frame only, and once per capture.
            setWdrSensitivity(captureMetadata);
        }

        // If the representing frame is also the last one, it becomes the reference main YUV for
        // bokeh. Otherwise, for a dual-bokeh input, the representing frame is marked as YUV for
        // depth.
        if(isRepresentingFrame && isMaxInputCount()){
            BokehInfoParallelProcessingUtil.setReferenceMainYuv(getNodeTag().toString(), imageBuffer, extraBundle, mCamCapability);
        }else if(BokehInfoParallelProcessingUtil.isDualBokehInput(extraBundle)){
            if (isRepresentingFrame){
                BokehInfoParallelProcessingUtil.setYuvForDepth(getNodeTag().toString(), extraBundle);
            }
        }

        // Exposure info goes to the engine before the frame data, for every frame.
        setExtraCaptureInfo(captureMetadata, extraBundle);

        int setRet = setInputData(imageBuffer);
        // On an input failure, the native status goes to the error callback and the frame yields
        // no output.
        if (setRet != 0) {
            CLog.e(getNodeTag(), "processPictureYuv X: failed to set input data");
            handleErrorCallback(setRet, extraBundle);
            return null;
        }

        ImageBuffer resultImageBuffer = null;
        // The merge runs only once the maximum input count is reached.
        if (isMaxInputCount()) {
            resultImageBuffer = makeAebHdr(imageInfo, extraBundle);
        }

        CLog.i(getNodeTag(), "processPictureYuv X");

        // A YUV-for-depth bundle returns the input frame instead of any merged result.
        if (BokehInfoParallelProcessingUtil.isYuvForDepth(extraBundle)) {
            return imageBuffer;
        }
        return resultImageBuffer;
    }

    // Re-reads the capability, recomputes flip availability and lens facing, and resends the init
    // command, matching what the constructor and onInitialized do.
    @Override
    public void reconfigure(@NonNull Object initParams) {
        super.reconfigure(initParams);
        MultiFrameInitParam param = (MultiFrameInitParam) initParams;
        CLog.i(getNodeTag(), "reconfigure - %s", param);
        mCamCapability = param.camCapability;
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        mLensFacing = (Integer) Optional.ofNullable(mCamCapability.getLensFacing())
                .orElse(CameraCharacteristics.LENS_FACING_BACK);
        // Initialization
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }
}
