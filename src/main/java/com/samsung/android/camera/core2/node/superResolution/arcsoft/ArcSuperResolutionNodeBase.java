/*
 * Feeds a burst of picture frames into a native super-resolution engine and returns one merged
 * picture. For each frame, processPicture gathers exposure, brightness, zoom, crop, stride and
 * scene metadata into an ExtraCaptureInfo. On the first frame of a burst it also sends the
 * prepare, shot-mode and crop commands, and then it sends the frame data. When the node reaches
 * its maximum input count, or when a null picture forces an early finish, it asks native for the
 * merged buffer. It wraps that buffer with the last frame's image info and the first frame's
 * capture result. Two native callbacks run alongside this: one forwards progress with the latest
 * bundle, and one stores debug bytes that are attached to the output. The first-frame flag is
 * reset after each merge, on reconfigure and on initialization, so each burst starts with a fresh
 * prepare.
 */
package com.samsung.android.camera.core2.node.superResolution.arcsoft;

import com.samsung.android.camera.core2.util.StrideInfo;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.superResolution.SuperResolutionNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.Map;
import java.util.Optional;

public class ArcSuperResolutionNodeBase extends SuperResolutionNodeBase {
    /**
     * These are fallbacks used when the capture result lacks the WDR exposure time or sensitivity.
     * Each fills both elements of a two-element array.
     */
    private static final long DEFAULT_SENSOR_WDR_EXPOSURE_TIME = 9999999L;
    protected static final int DEFAULT_SENSOR_WDR_SENSITIVITY = 99;

    /**
     * Each command pairs a numeric code with the argument types that nativeCall sends to the
     * native side; the generic type is the result type.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT
            = new NativeNode.Command<Void>(100, Integer.class) {
    };

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_CAPTURE
            = new NativeNode.Command<Integer>(101, Integer.class, Size.class, ExtraCaptureInfo.class) {
    };

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA
            = new NativeNode.Command<Integer>(102, DirectBuffer.class, Rect.class, ExtraCaptureInfo.class) {
    };

    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_SUPERRESOLUTION
            = new NativeNode.Command<DirectBuffer>(103) {
    };

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CROPINFO
            = new NativeNode.Command<Integer>(104, Rect.class, Rect.class) {
    };

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_SHOTMODE
            = new NativeNode.Command<Integer>(105, Integer.class, int[].class) {
    };

    /**
     * This is 0 when the first frame's valid region covers the whole input size and 1 otherwise.
     * It is published in the output bundle as CAPTURE_TYPE, and subclasses can read it.
     */
    protected int mCaptureType;

    private CamCapability mCamCapability;
    private final NodeCallback mNodeCallback;
    private ExtraBundle mLastBundle;

    /**
     * This is replaced by each debug-info callback from native and attached to the merged picture,
     * so the output carries the latest bytes received.
     */
    private byte[] mDebugInfo = null;
    /**
     * This holds the first frame's capture result, which becomes the capture result of the merged
     * output.
     */
    private TotalCaptureResult mRepresentingCaptureResult;
    /**
     * This holds the most recent input's image info. The merged output reuses its size and stride,
     * and a null value at merge time is reported as an error.
     */
    private ImageInfo mLastPictureImageInfo = null;
    /**
     * This marks whether the current burst has already sent its prepare, shot-mode and crop
     * commands.
     */
    private boolean mIsFirstInputFrameProcessed = false;

    /**
     * Both the tag and the callback are checked for null up front. The capability from the
     * parameter is kept only until a frame's bundle supplies one.
     */
    public ArcSuperResolutionNodeBase(int nodeId, CLog.Tag nodeTag, SuperResolutionInitParam param,
                                      NodeCallback callback) {
        super(nodeId, nodeTag, true);
        ConditionChecker.checkNotNull(nodeTag, "nodeTag");
        ConditionChecker.checkNotNull(callback, "callback");
        this.mCamCapability = param.camCapability;
        this.mNodeCallback = callback;
    }

    @Override
    public ImageBuffer processPicture(ImageBuffer picture, ExtraBundle extra) {
        boolean forcedNeedToProcess = false;
        if (picture != null) {
            CLog.i(getNodeTag(), "processPicture E: currentCount = %s", getCurrentCount());
            try {
                ImageInfo inputImageInfo = picture.getImageInfo();
                mLastPictureImageInfo = inputImageInfo;
                TotalCaptureResult inputCaptureResult = inputImageInfo.getCaptureResult();

                // Valid region check.
                Rect validRegion = SemCaptureResult.get(inputCaptureResult, SemCaptureResult.validImageRegion);
                // When the region is missing or invalid it falls back to the full frame. For
                // example, a 4000x3000 input gives Rect(0, 0, 4000, 3000).
                if (ImageUtils.isInvalidRect(validRegion)) {
                    CLog.i(getNodeTag(),
                            "processPicture: Valid Image Region is null or invalid. so, it made by input picture size.");
                    validRegion = new Rect(0, 0,
                            mLastPictureImageInfo.getSize().getWidth(),
                            mLastPictureImageInfo.getSize().getHeight());
                }

                CLog.i(getNodeTag(), "processPicture : Current Count=%d/%d, Picture Size=%s, Valid Image Region=%s",
                        getCurrentCount(), getMaxInputCount(), mLastPictureImageInfo.getSize(), validRegion);
                // The bundle's capability replaces the stored one on every frame, so the camera id
                // and sensor lookups below use it.
                mCamCapability = extra.get(ExtraBundle.COMMON_CAMCAPABILITY);

                ExtraCaptureInfo extraCaptureInfo = new ExtraCaptureInfo();
                extraCaptureInfo.iso = Optional.ofNullable(SemCaptureResult.get(inputCaptureResult, SemCaptureResult.wdrSensitivity)).orElse(new int[] {DEFAULT_SENSOR_WDR_SENSITIVITY, DEFAULT_SENSOR_WDR_SENSITIVITY});
                extraCaptureInfo.shutterSpeed = Optional.ofNullable(SemCaptureResult.get(inputCaptureResult, SemCaptureResult.wdrExposureTime)).orElse(new long[] {DEFAULT_SENSOR_WDR_EXPOSURE_TIME, DEFAULT_SENSOR_WDR_EXPOSURE_TIME});
                extraCaptureInfo.brightnessValue = Optional.ofNullable(SemCaptureResult.get(inputCaptureResult, SemCaptureResult.brightnessValue)).orElse(0);
                extraCaptureInfo.drcGain = Optional.ofNullable(SemCaptureResult.get(inputCaptureResult, SemCaptureResult.drcRatio)).orElse(0);
                extraCaptureInfo.processType = Optional.ofNullable(extra.get(ExtraBundle.PROCESS_TYPE)).orElse(ExtraBundle.PROCESS_TYPE_IMMEDIATE_PROCESS);
                String runningPhysicalId = SemCaptureResult.get(inputCaptureResult, SemCaptureResult.runningPhysicalId);
                // The physical id from the result takes priority, and the logical camera id is
                // used only when that entry is absent.
                extraCaptureInfo.cameraId = Optional.ofNullable(runningPhysicalId).orElse(mCamCapability.getCameraId());
                extraCaptureInfo.sensorName = Optional.ofNullable(mCamCapability.getSamsungSensorInfoSensorName(extraCaptureInfo.cameraId)).orElse("UNKNOWN");
                CLog.i(getNodeTag(), "processPicture: runningPhysicalId=%s , sensorName : %s", runningPhysicalId, extraCaptureInfo.sensorName);

                // When the result has no dynamic shot hint, 70 is sent with the shot-mode command
                // in its place.
                int dynamicShotHint = Optional.ofNullable(SemCaptureResult.get(inputCaptureResult, SemCaptureResult.dynamicShotHint)).orElse(70);

                Integer streamType = null;
                // The stream type is read only for sensor-crop capabilities, so otherwise the
                // active array is looked up with a null stream type.
                if (mCamCapability.isSensorCrop())
                    streamType = SemCaptureResult.get(inputCaptureResult, SemCaptureResult.streamType);
                Rect sensorInfoActiveArray = mCamCapability.getSensorInfoActiveArraySize(streamType);

                // The vendor crop region is preferred, and the standard SCALER_CROP_REGION is used
                // only when the vendor entry is absent.
                Rect cropRegion = Optional.ofNullable(SemCaptureResult.get(inputCaptureResult, SemCaptureResult.cropRegion))
                        .orElse(SemCaptureResult.get(inputCaptureResult, CaptureResult.SCALER_CROP_REGION));
                // Zoom is the active array width divided by the crop width, so an array 4000 wide
                // with a crop 2000 wide gives 2.0. With no crop at all the zoom is 1.
                extraCaptureInfo.zoomRatio = Optional.ofNullable(cropRegion)
                        .map(r -> sensorInfoActiveArray.width() / (float) r.width()).orElse(1f);

                // Only the second element is used, and only when the array has at least two
                // entries; otherwise sceneDetectionInfo keeps its default.
                Optional.ofNullable(SemCaptureResult.get(inputCaptureResult, SemCaptureResult.sceneDetectionInfo))
                        .filter(r -> r.length > 1)
                        .ifPresent(r -> extraCaptureInfo.sceneDetectionInfo = r[1]);

                StrideInfo strideInfo = mLastPictureImageInfo.getStrideInfo();
                extraCaptureInfo.rowStride = strideInfo.getRowStride();
                extraCaptureInfo.heightSlice = strideInfo.getHeightSlice();

                CLog.i(getNodeTag(), "processPicture: rowStride=%d, heightSlice=%d",
                        extraCaptureInfo.rowStride, extraCaptureInfo.heightSlice);

                int[] specialSceneAeRoi = Optional.ofNullable(SemCaptureResult.get(inputCaptureResult, SemCaptureResult.specialSceneAe)).orElse(new int[]{0, 0, 0, 0, 0, 0, 0, 0});


                if (!mIsFirstInputFrameProcessed) {
                    mIsFirstInputFrameProcessed = true;
                    CLog.i(getNodeTag(), "processPicture: 1st capture");
                    mRepresentingCaptureResult = inputCaptureResult;
                    Size inputSize = mLastPictureImageInfo.getSize();
                    // As an example, a 4000x3000 input with a 4000x2250 valid region yields
                    // capture type 1.
                    if (validRegion.width() == inputSize.getWidth() &&
                            validRegion.height() == inputSize.getHeight())
                        mCaptureType = 0;
                    else
                        mCaptureType = 1;

                    // The prepare command goes first, carrying the node's maximum input count, the
                    // frame size and the first frame's metadata. The shot mode and crop info
                    // follow.
                    nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE, getMaxInputCount(), picture.getImageInfo().getSize(), extraCaptureInfo);
                    nativeCall(NATIVE_COMMAND_SET_SHOTMODE, dynamicShotHint, specialSceneAeRoi);

                    // A missing base-coordinates entry is sent as an empty Rect(0, 0, 0, 0).
                    Rect baseInfo = Optional.ofNullable(SemCaptureResult.get(inputCaptureResult, SemCaptureResult.baseImageCoordinates))
                            .orElse(new Rect(0, 0, 0,0));

                    CLog.i(getNodeTag(), "processPicture(1st): cropRegion=%s , baseInfo=%s", cropRegion, baseInfo);
                    nativeCall(NATIVE_COMMAND_SET_CROPINFO, cropRegion, baseInfo);
                }

                // The subclass hook runs on every frame before that frame's data is sent.
                nativeCallSpecificCommand(inputCaptureResult);

                // The progress callback reports with this bundle, so progress is tied to the most
                // recently submitted frame.
                mLastBundle = extra;
                CLog.v(getNodeTag(), "processPicture: " + extraCaptureInfo);
                Integer result = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, picture, validRegion, extraCaptureInfo);
                if (result > 0) {
                    CLog.e(getNodeTag(), "processPicture X: picture buffer fail");
                    mNodeCallback.onError(extra);
                    return null;
                }
            } catch (InvalidOperationException e) {
                CLog.e(getNodeTag(), "processPicture X: fail - " + e);
                mNodeCallback.onError(extra);
                return null;
            }
        } else {
            forcedNeedToProcess = true;
            CLog.i(getNodeTag(), "processPicture E: currentCount = %d and now Stop capture", getCurrentCount());
        }

        // Until the burst is full, or a null picture forces completion, the frame is only buffered
        // natively and nothing is returned.
        if (!isMaxInputCount() && !forcedNeedToProcess) {
            CLog.i(getNodeTag(), "processPicture X");
            return null;
        }

        // The flag is cleared before merging, so the next burst sends prepare again even if this
        // merge fails.
        mIsFirstInputFrameProcessed = false;

        DirectBuffer superResolutionOutput = nativeCall(NATIVE_COMMAND_MAKE_SUPERRESOLUTION);
        if (superResolutionOutput == null) {
            CLog.e(getNodeTag(), "processPicture fail - make super resolution fail");
            mNodeCallback.onError(extra);
            return null;
        }

        if (mLastPictureImageInfo == null) {
            CLog.e(getNodeTag(), "processPicture fail - picture image info is null.");
            mNodeCallback.onError(extra);
            return null;
        }

        // The merged buffer takes the last input's image info, so its size and stride describe the
        // output.
        ImageBuffer returnedPicture = ImageBuffer.wrap(superResolutionOutput, mLastPictureImageInfo);

        returnedPicture.getImageInfo().setCaptureResult(mRepresentingCaptureResult);
        // The capture type is written into the caller's bundle so that downstream stages can read
        // it.
        extra.put(ExtraBundle.CAPTURE_TYPE, mCaptureType);

        CLog.i(getNodeTag(), "processPicture : CaptureType %d, ResultSize %s, %s", mCaptureType,
                mLastPictureImageInfo.getSize(), mLastPictureImageInfo.getStrideInfo());

        returnedPicture.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
        CLog.i(getNodeTag(), "processPicture X");
        return returnedPicture;
    }

    // Hook for subclasses to issue extra native commands per input frame.
    protected void nativeCallSpecificCommand(CaptureResult captureResult) {

    }

    @Override
    public void reconfigure(SuperResolutionInitParam param) {
        CLog.i(getNodeTag(), "reconfigure - %s", param);
        this.mCamCapability = param.camCapability;
        mIsFirstInputFrameProcessed = false;
        nativeCall(NATIVE_COMMAND_INIT);
    }

    @Override
    protected void onInitialized(Map<NativeNode.Command<?>, Object[]> commands) {
        // Both native callbacks are registered before the init command is sent, and the parent's
        // initialization runs last.
        setNativeCallback(mArcSrProgressNativeCallback);
        setNativeCallback(mArcSrDebugInfoNativeCallback);
        mIsFirstInputFrameProcessed = false;
        nativeCall(NATIVE_COMMAND_INIT);
        super.onInitialized(commands);
    }

    @Override
    public boolean isSupportIncompleteMerge() {
        return true;
    }

    private final NativeNode.NativeCallback<Integer, Void, Void> mArcSrProgressNativeCallback = new NativeNode.NativeCallback<Integer, Void, Void>(1) {
        @Override
        public void onPostEventFromNative(Integer arg1, Void arg2, Void arg3) {
            // This may pass a null bundle if progress arrives before any frame has been processed.
            mNodeCallback.onProgress(mLastBundle, arg1);
        }
    };

    private final NativeNode.NativeCallback<byte[], Void, Void> mArcSrDebugInfoNativeCallback = new NativeNode.NativeCallback<byte[], Void, Void>(2) {
        @Override
        public void onPostEventFromNative(byte[] arg1, Void arg2, Void arg3) {
            if (arg1 != null) {
                CLog.i(getNodeTag(), "SrDebugInfoNativeCallback: debugInfo size=" + arg1.length);
                mDebugInfo = new byte[arg1.length];
                // The bytes are copied into a new array, so the stored debug info does not share
                // the array passed in from native.
                System.arraycopy(arg1, 0, mDebugInfo, 0, arg1.length);
            } else {
                CLog.i(getNodeTag(), "SrDebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        }
    };
}
