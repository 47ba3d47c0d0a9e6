/*
 * Merges a burst of YUV frames into one de-flicker HDR image by driving a native processor through
 * numbered commands. The native side is initialised with the lens facing when the node starts and
 * again on reconfigure. For each frame, initProcessPicture runs first and works out the valid
 * image region. On the first frame it also fixes the result size, stride and capture type, and
 * sends the capture-wide settings. processPictureYuv then sends exposure info and the frame data,
 * and on the last expected frame asks native code for the merged buffer. Native callbacks store
 * debug bytes and motion or crop data, which the next result or the current request's extras pick
 * up.
 */
package com.samsung.android.camera.core2.node.deFlickerHdr.arcsoft;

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
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.deFlickerHdr.DeFlickerHdrNodeBase;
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
 * A base class of De-Flicker HDR node which interfaces native layer.
 */
@SuppressWarnings("Convert2Lambda")
@RequiredCaptureMetadata(
        keys = {
                CaptureMetadataKey.CONTROL_AE_EXPOSURE_COMPENSATION,
                CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE,
                CaptureMetadataKey.CONTROL_CAMERA_TYPE,
                CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
                CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_EXTRA_INFO,
                CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID,
                CaptureMetadataKey.CONTROL_SCENE_DETECTION_INFO,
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
        },
        dependentClasses = {
                DynamicShotUtils.class,
        })
public class ArcDeFlickerHdrNodeBase extends DeFlickerHdrNodeBase {
    // Each command pairs a native command id with its argument types, and the generic type is what
    // nativeCall returns. INIT carries only the lens facing value.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT
            = new NativeNode.Command<Void>(100, Integer.class) {};
    // Returns a native status, and initProcessPicture treats any nonzero value as failure. Its
    // arguments are the expected frame count, the result size and the capture-wide info.
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO
            = new NativeNode.Command<Integer>(101, Integer.class, Size.class, ExtraCaptureInfo.class) {};
    // Returns a native status, and processPictureYuv forwards a nonzero value unchanged to the
    // error callback.
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA
            = new NativeNode.Command<Integer>(102, BufferInfo.class, Rect.class) {};
    // Face rectangles already converted to image coordinates, plus the JPEG orientation, which may
    // be null if the metadata lacks it.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO
            = new NativeNode.Command<Void>(103, Rect[].class, Integer.class) {};
    // Yields the merged output buffer, or null when native merging fails.
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_DE_FLICKER_HDR
            = new NativeNode.Command<DirectBuffer>(104) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO
            = new NativeNode.Command<Void>(105, ExtraCaptureInfo.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_REF_FRAME_INDEX
            = new NativeNode.Command<Void>(106, Integer.class) {};
    // Always sent as an array of exactly eight ints.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SPECIAL_SCENE_AE
            = new NativeNode.Command<Void>(107, int[].class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_STILL_CAPTURE_ANALYSIS
            = new NativeNode.Command<Void>(108, Integer.class) {};
    // Always sent as an array of exactly two ints.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_WDR_SENSITIVITY
            = new NativeNode.Command<Void>(109, int[].class) {};

    // Event ids that native code posts back on, both registered in the constructor.
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    private static final int NATIVE_CALLBACK_OUTPUT_INFO = 2;

    // Placed in both slots when the frame metadata carries no WDR sensitivity.
    private static final int DEFAULT_SENSOR_WDR_SENSITIVITY = 99;

    // Recomputed on every initProcessPicture and read by setInputData, so it must be set before
    // input data is sent.
    private Rect mValidImgRegion;
    // Metadata of the reference frame, stored in processPictureYuv and taken and cleared by
    // makeDeFlickerHdr.
    private CaptureMetadata mRepresentingCaptureMetadata;
    // Together with mResultSize and mCaptureType, decided only on the first frame of a capture and
    // reused for the rest of it.
    private StrideInfo mOutputStrideInfo;
    private Size mResultSize;
    private int mCaptureType;
    // Latest debug bytes from native code, cleared once attached to a result so they go out with
    // at most one image.
    private byte[] mDebugInfo = null;
    // Zero-based index of the reference frame, defaulting to 0 when DynamicShotUtils gives none.
    private int mRefFrameIndex;
    private CamCapability mCamCapability;
    // Extras bundle of the most recent initProcessPicture call, which the output-info callback
    // writes motion state and crop region into.
    private ExtraBundle mLastBundle;
    // True when the capability reports more than one crop region, and only then is the per-frame
    // flip mode read.
    private boolean mAvailableFlipMode;
    // Falls back to back-facing when the capability has no lens facing.
    private int mLensFacing;

    public ArcDeFlickerHdrNodeBase(@NonNull NodeId nodeId,
                                 @NonNull String logTag,
                                 @NonNull MultiFrameNodeBase.MultiFrameInitParam initParam,
                                 @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(nodeId, logTag, true, callback);

        // A null payload clears any earlier debug info instead of keeping stale bytes.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public void onPostEventFromNative(byte[] debugInfo, Void unused2, Void unused3) {
                if (debugInfo == null) {
                    CLog.i(getNodeTag(), "DeFlickerHdrDebugInfoNativeCallback: debugInfo is null.");
                    mDebugInfo = null;
                    return;
                }
                CLog.i(getNodeTag(), "DeFlickerHdrDebugInfoNativeCallback: debugInfo size="
                        + String.valueOf(debugInfo.length));
                mDebugInfo = new byte[debugInfo.length];
                // Stores its own copy of the native array, not the array passed in.
                System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
            }
        });
        mNativeCallbacks.put(NATIVE_CALLBACK_OUTPUT_INFO, new NativeNode.NativeCallback<Integer, Rect, Void>() {
            @Override
            public void onPostEventFromNative(Integer motionState, Rect cropRegion, Void unused3) {
                // An event missing either value is ignored and leaves the bundle untouched.
                if (motionState == null || cropRegion == null) {
                    return;
                }

                CLog.i(getNodeTag(), "DeFlickerHdrOutputInfoNativeCallback: "
                        + "motionState=" + motionState
                        + " cropRegion=" + cropRegion);
                // Written into the bundle of the latest initProcessPicture, so these values travel
                // with that request's extras.
                mLastBundle.put(ExtraBundle.MOTION_STATE, motionState);
                mLastBundle.put(ExtraBundle.CROP_REGION, cropRegion);
            }
        });
        mCamCapability = initParam.camCapability;
        // Same derivation as in reconfigure, and the two must stay in step.
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        mLensFacing = Optional.ofNullable(mCamCapability.getLensFacing()).orElse(CameraCharacteristics.LENS_FACING_BACK);
    }

    // Collects the exposure-related values that change per frame, and is sent for every frame
    // through setExtraCaptureInfo.
    @NonNull
    private ExtraCaptureInfo buildExtraCaptureInfo(@NonNull CaptureMetadata captureMetadata,
                                                   @NonNull ExtraBundle extra) {
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, extra);
        builder.setCaptureEv();
        builder.setMultiFrameEv();
        builder.setExposureCompensation();
        builder.setWdrExposureTime();
        builder.setCaptureTotalGain();
        builder.setBrightnessValue();
        return builder.build();
    }

    // Copies the preview frame's info and replaces its size, stride and metadata with the values
    // chosen on the first frame and the reference frame's metadata. The pending debug bytes are
    // attached inside the copy callback and cleared there.
    private ImageBuffer createResultImageBuffer(@NonNull DirectBuffer dBuffer,
                                                @NonNull ImageInfo previewInfo,
                                                @NonNull CaptureMetadata representCaptureMetadata) {
        ImageInfo infoAfterCopy = ImageInfo.createAfterCopy(previewInfo,
                imageInfo -> {
                    imageInfo.setSize(mResultSize);
                    imageInfo.setStrideInfo(mOutputStrideInfo);
                    imageInfo.setCaptureMetadata(representCaptureMetadata);
                    imageInfo.setExtraDebugInfoApp4(mDebugInfo);
                    mDebugInfo = null;
                });
        return ImageBuffer.wrap(dBuffer, infoAfterCopy);
    }

    // Takes and clears the backed-up reference metadata before calling native code, so a failed
    // merge does not leave it behind for the next capture. On failure it reports Integer.MIN_VALUE
    // through the error callback and returns null.
    private ImageBuffer makeDeFlickerHdr(@NonNull ImageInfo previewInfo, @NonNull ExtraBundle extra) {
        CLog.i(getNodeTag(), "makeDeFlickerHdr E");

        // Null if no frame's input count matched the reference index.
        CaptureMetadata representCaptureMetadata = mRepresentingCaptureMetadata;
        mRepresentingCaptureMetadata = null;

        DirectBuffer dBuffer = nativeCall(NATIVE_COMMAND_MAKE_DE_FLICKER_HDR);
        if (dBuffer == null) {
            CLog.e(getNodeTag(), "makeDeFlickerHdr X: failed to make hdr");
            handleErrorCallback(Integer.MIN_VALUE, extra);
            return null;
        }

        ImageBuffer outBuffer = createResultImageBuffer(dBuffer, previewInfo, representCaptureMetadata);
        // Lets later stages see which of the three result layouts (0, 1 or 2) was chosen.
        extra.put(ExtraBundle.CAPTURE_TYPE, mCaptureType);

        CLog.i(getNodeTag(), "makeDeFlickerHdr X");
        return outBuffer;
    }

    // Sends the capture-wide description once, on the first frame: the expected frame count, the
    // result size and static frame properties, including the output stride. Returns the native
    // status, where 0 means success.
    private int setCaptureInfo(@NonNull CaptureMetadata captureMetadata,
                               @NonNull ExtraBundle extra) {
        CLog.i(getNodeTag(), "setCaptureInfo");

        ExtraCaptureInfo.Builder extraBuilder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, extra);
        extraBuilder.setCapturePhysicalId();
        extraBuilder.setSensorName();
        extraBuilder.setCameraType();
        extraBuilder.setProcessType();
        extraBuilder.setSceneDetectionInfo();
        extraBuilder.setCaptureType(mCaptureType);
        extraBuilder.setJpegOrientation();
        extraBuilder.setZoomRatio();
        extraBuilder.setSunDetectionInfo();
        extraBuilder.setStrideInfo(mOutputStrideInfo);
        ExtraCaptureInfo extraCaptureInfo = extraBuilder.build();

        int ret = nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, getMaxInputCount(), mResultSize, extraCaptureInfo);
        return ret;
    }

    private void setExtraCaptureInfo(@NonNull CaptureMetadata captureMetadata,
                                     @NonNull ExtraBundle extra) {
        CLog.i(getNodeTag(), "setExtraCaptureInfo");

        ExtraCaptureInfo extraCaptureInfo = buildExtraCaptureInfo(captureMetadata, extra);
        nativeCall(NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO, extraCaptureInfo);
    }

    // Converts face bounds from active-array coordinates into the coordinates of originalSize,
    // which the caller passes as the valid image size. When the metadata has no faces, nothing is
    // sent.
    private void setFaceInfo(@NonNull CaptureMetadata captureMetadata,
                             @NonNull Size originalSize) {
        Face[] faces = (Face[]) SemCaptureResult.get(captureMetadata, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(getNodeTag(), "setFaceInfo: faces is null");
            return;
        }
        CLog.i(getNodeTag(), "setFaceInfo: face num = " + faces.length);

        Integer captureStreamType = null;
        // The stream type is looked up only on sensor-crop devices; otherwise a null type picks
        // the sensor crop rectangle, which must not be null.
        if (mCamCapability.isSensorCrop()) {
            captureStreamType = (Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.streamType);
        }
        Rect sensorCropRect = mCamCapability.getSensorCropRect(captureStreamType);
        Objects.requireNonNull(sensorCropRect);

        boolean isHFlipped = false;
        if (mAvailableFlipMode) {
            Integer flipMode = (Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode);
            // Only a flip mode of exactly 1 counts as flipped, and a missing value counts as not
            // flipped.
            isHFlipped = Objects.equals(flipMode, Integer.valueOf(1));
        }

        Rect[] faceRectArray = new Rect[faces.length];
        // Prefers the vendor crop region and falls back to the standard SCALER_CROP_REGION when it
        // is absent.
        Rect cropRegion = Optional.ofNullable((Rect) SemCaptureResult.get(captureMetadata, SemCaptureResult.cropRegion))
                .orElseGet(() -> (Rect) SemCaptureResult.get(captureMetadata, CaptureResult.SCALER_CROP_REGION));
        for (int i = 0; i < faceRectArray.length; i++) {
            // Works on a new Rect so the Face objects from the metadata are not modified.
            faceRectArray[i] = new Rect(faces[i].getBounds());
            if (isHFlipped) {
                // Mirroring happens within the sensor crop size and before the change to image
                // coordinates, because the flip is relative to the sensor crop.
                CalculationUtils.convertRectToHorizontalFlippedRect(faceRectArray[i], SizeUtils.getSize(sensorCropRect));
            }
            CalculationUtils.convertRectActiveArrayBaseToImageBase(faceRectArray[i], originalSize, sensorCropRect, cropRegion);
        }

        Integer jpegOrientation = (Integer) SemCaptureResult.get(captureMetadata, CaptureResult.JPEG_ORIENTATION);
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, faceRectArray, jpegOrientation);
    }

    // Uses the buffer's own stride only when the picture size equals the valid region size. For
    // example, a 4000x3000 picture with a 3840x2880 valid region gets a stride built from
    // 3840x2880 instead. The valid region rectangle is always sent with the buffer.
    private int setInputData(ImageBuffer imageBuffer) {
        CLog.i(getNodeTag(), "setInputData");

        ImageInfo imageInfo = imageBuffer.getImageInfo();
        Size pictureSize = imageInfo.getSize();
        Objects.requireNonNull(pictureSize, "pictureSize");
        Size validImgSize = SizeUtils.getSize(mValidImgRegion);
        StrideInfo strideInfo = imageInfo.getStrideInfo();
        Objects.requireNonNull(strideInfo, "inputStrideInfo");
        StrideInfo inputStrideInfo = pictureSize.equals(validImgSize) ? strideInfo : new StrideInfo(validImgSize);

        int ret = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA,
                new BufferInfo(imageBuffer, pictureSize, inputStrideInfo, imageInfo.getFormat().getValue(), imageInfo.getTimestamp()),
                mValidImgRegion);
        return ret;
    }

    // The dynamic-shot main picture count is only logged; only the reference index reaches native
    // code.
    private void setRefFrameIndex(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle extra) {
        mRefFrameIndex = Optional.ofNullable(DynamicShotUtils.getRefFrameIndex(captureMetadata, extra)).orElse(0);
        Integer dynamicShotHint = (Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotHint);
        int dsPicMainCount = DynamicShotUtils.getDsMainPicCount(dynamicShotHint);
        CLog.i(getNodeTag(), "setRefFrameIndex: refFrameIndex = %d, dsPicMainCount =%d, maxInputCount = %d",
                mRefFrameIndex, dsPicMainCount, getMaxInputCount());
        nativeCall(NATIVE_COMMAND_SET_REF_FRAME_INDEX, mRefFrameIndex);
    }

    private void setSpecialSceneAe(@NonNull CaptureMetadata captureMetadata) {
        int[] specialSceneAe = (int[]) SemCaptureResult.get(captureMetadata, SemCaptureResult.specialSceneAe);
        // Pads with zeros or truncates to eight entries: three values become those three plus five
        // zeros, and a missing key gives eight zeros.
        specialSceneAe = (specialSceneAe != null) ? Arrays.copyOf(specialSceneAe, 8) : new int[8];
        CLog.i(getNodeTag(), "setSpecialSceneAe - " + Arrays.toString(specialSceneAe));
        nativeCall(NATIVE_COMMAND_SET_SPECIAL_SCENE_AE, new Object[]{specialSceneAe});
    }

    private void setStillCaptureAnalysis(@NonNull CaptureMetadata captureMetadata) {
        // Sends 0 when the device lacks the still capture analysis feature or the frame has no
        // value.
        int stillCaptureAnalysis = mCamCapability.featureCapability.isAvailable(AvailableFeature.STILL_CAPTURE_ANALYSIS)
                ? Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.stillCaptureAnalysis)).orElse(0) : 0;
        CLog.i(getNodeTag(), "setStillCaptureAnalysis - " + stillCaptureAnalysis);
        nativeCall(NATIVE_COMMAND_SET_STILL_CAPTURE_ANALYSIS, stillCaptureAnalysis);
    }

    // Pads with zeros or truncates to two entries: {120} becomes {120, 0}, and {100, 200, 300}
    // becomes {100, 200}.
    public static int[] truncateToPair(int[] array) {
        return Arrays.copyOf(array, 2);
    }

    public static int[] defaultWdrSensitivity() {
        return new int[] {DEFAULT_SENSOR_WDR_SENSITIVITY, DEFAULT_SENSOR_WDR_SENSITIVITY};
    }

    // Called only for the reference frame, so the native side gets that frame's sensitivity pair.
    private void setWdrSensitivity(@NonNull CaptureMetadata captureMetadata) {
        int[] wdrSensitivity = Optional.ofNullable((int[]) SemCaptureResult.get(captureMetadata, SemCaptureResult.wdrSensitivity))
                .map(ArcDeFlickerHdrNodeBase::truncateToPair)
                .orElseGet(ArcDeFlickerHdrNodeBase::defaultWdrSensitivity);
        CLog.i(getNodeTag(), "setWdrSensitivity: wdrSensitivity = " + Arrays.toString(wdrSensitivity));
        nativeCall(NATIVE_COMMAND_SET_WDR_SENSITIVITY, wdrSensitivity);
    }

    // Runs for each input frame before its data is processed; the valid region is refreshed every
    // time, and the capture-wide setup runs only on the first frame.
    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extra) {
        CLog.i(getNodeTag(), "initProcessPicture E");

        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata);
        Size originalSize = imageInfo.getSize();
        Objects.requireNonNull(originalSize);
        mLastBundle = extra;

        mValidImgRegion = (Rect) captureMetadata.get(SemCaptureResult.validImageRegion);
        // A missing or invalid region falls back to the whole input picture, so later size
        // comparisons treat the frame as uncropped.
        if (ImageUtils.isInvalidRect(mValidImgRegion)) {
            CLog.i(getNodeTag(), "initProcessPicture: Valid Image Region is null or invalid. so, it made by input picture size.");
            mValidImgRegion = new Rect(0, 0, originalSize.getWidth(), originalSize.getHeight());
        }
        CLog.i(getNodeTag(), "initProcessPicture: CurrentCount=%d/%d, PictureSize=%s, ValidImageRegion=%s",
                getCurrentInputCount(), getMaxInputCount(), originalSize, mValidImgRegion);

        // Example with a 4000x3000 original: a 4000x2250 valid region with the single-bokeh flag
        // set gives a 4000x2250 result, a fresh stride and type 2. Without the flag it keeps
        // 4000x3000, the input stride and type 1. When sizes match, a RESULT_SIZE extra of
        // 2000x1500 gives type 1 with a fresh stride, and no extra gives type 0.
        if (isFirstProcessPicture()) {
            Integer dsExtraFlag = Optional.ofNullable((Integer) captureMetadata.get(SemCaptureResult.dynamicShotExtraInfo))
                    .orElse(0);
            Size validImgSize = SizeUtils.getSize(mValidImgRegion);
            if (!originalSize.equals(validImgSize)) {
                if (DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(dsExtraFlag)) {
                    mResultSize = validImgSize;
                    mOutputStrideInfo = new StrideInfo(mResultSize);
                    mCaptureType = 2;
                } else {
                    mResultSize = originalSize;
                    mOutputStrideInfo = imageInfo.getStrideInfo();
                    Objects.requireNonNull(mOutputStrideInfo);
                    mCaptureType = 1;
                }
            } else {
                mResultSize = Optional.ofNullable((Size) extra.get(ExtraBundle.RESULT_SIZE))
                        .orElse(originalSize);
                if (!Objects.equals(mResultSize, originalSize)) {
                    mOutputStrideInfo = new StrideInfo(mResultSize);
                    mCaptureType = 1;
                } else {
                    mOutputStrideInfo = imageInfo.getStrideInfo();
                    Objects.requireNonNull(mOutputStrideInfo);
                    mCaptureType = 0;
                }
            }
            CLog.i(getNodeTag(), "initProcessPicture in the first process picture: "
                            + "DsExtraInfo %s, ResultSize %s, StrideInfo %s, CaptureType %d",
                    DynamicShotExtraInfo.fromBitmask(dsExtraFlag).toString(),
                    mResultSize, mOutputStrideInfo, mCaptureType);

            int res = setCaptureInfo(captureMetadata, extra);
            if (res != 0) {
                CLog.e(getNodeTag(), "initProcessPicture X: failed to set capture info");
                handleErrorCallback(Integer.MIN_VALUE, extra);
                // Returning here skips the reference index, face, scene AE and analysis setup for
                // this capture.
                return;
            }
            setRefFrameIndex(captureMetadata, extra);
            // Faces are mapped onto the valid image size, not the original picture size.
            setFaceInfo(captureMetadata, validImgSize);
            setSpecialSceneAe(captureMetadata);
            setStillCaptureAnalysis(captureMetadata);
        }
        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    // Initialises the native side with the lens facing before the base class finishes its own
    // initialisation.
    @Override
    public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> argMap) {
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(argMap);
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        CLog.i(getNodeTag(), "processPictureYuv E");

        ImageBuffer outBuffer = null;
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata, "captureMetadata");

        // The check counts the current frame as already included, so reference index 2 matches
        // when the input count is 3.
        if (getCurrentInputCount() == mRefFrameIndex + 1) {
            CLog.i(getNodeTag(), "processPictureYuv: RefFrameIndex is %d and captureMetadata is backed up.", mRefFrameIndex);
            mRepresentingCaptureMetadata = captureMetadata;
            setWdrSensitivity(captureMetadata);
        }
        // Per-frame exposure info is sent before that frame's image data.
        setExtraCaptureInfo(captureMetadata, extra);

        int res = setInputData(imageBuffer);
        if (res != 0) {
            CLog.e(getNodeTag(), "processPictureYuv X: failed to set input data");
            // Passes the native status code through, unlike the Integer.MIN_VALUE used for the
            // other failures.
            handleErrorCallback(res, extra);
            return null;
        }

        // Only the last expected frame produces output; earlier frames return null once their data
        // is accepted.
        if (isMaxInputCount()) {
            outBuffer = makeDeFlickerHdr(imageInfo, extra);
        }

        CLog.i(getNodeTag(), "processPictureYuv X");
        return outBuffer;
    }

    // JPEG, HEIC and RAW inputs pass through unchanged; only YUV frames are merged.
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        return imageBuffer;
    }

    // Refreshes every capability-derived field and re-sends INIT with the possibly new lens
    // facing. The cast throws if initParam is not a MultiFrameInitParam.
    @Override
    public void reconfigure(@NonNull Object initParam) {
        super.reconfigure(initParam);
        MultiFrameNodeBase.MultiFrameInitParam multiFrameInitParam = (MultiFrameNodeBase.MultiFrameInitParam) initParam;
        CLog.i(getNodeTag(), "reconfigure - %s", initParam);
        mCamCapability = multiFrameInitParam.camCapability;
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        mLensFacing = Optional.ofNullable(mCamCapability.getLensFacing()).orElse(CameraCharacteristics.LENS_FACING_BACK);
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }
}
