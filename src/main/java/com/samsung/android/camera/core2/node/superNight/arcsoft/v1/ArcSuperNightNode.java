/*
 * Merges a burst of captured frames into one night picture through native commands. The frame for
 * which getCurrentCount() is 1 prepares the native side with the input count, size, camera id and
 * sensor name. After that, each frame sends its mapped face rectangles and an ExtraCaptureInfo of
 * color, exposure, zoom and orientation metadata along with its buffer. Frames before the last
 * return null. Once isMaxInputCount() holds, the merged buffer is wrapped with the crop and debug
 * info that native callbacks delivered, and those callbacks are registered in onInitialized.
 * Failures call onError and return null.
 */
package com.samsung.android.camera.core2.node.superNight.arcsoft.v1;

import com.samsung.android.camera.core2.node.NodeCallback;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.superNight.SuperNightNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class ArcSuperNightNode extends SuperNightNodeBase {
    private static final CLog.Tag ARC_SUPER_NIGHT_V1_TAG = new CLog.Tag("V1/" + ArcSuperNightNode.class.getSimpleName());

    /**
     * Init takes the lens facing. Prepare takes the input count, size and first-frame info.
     * Set-input returns a status that is negative on failure, and process returns the merged
     * buffer or null.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT = new NativeNode.Command<Void>(100,
            Integer.class) {
    };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_CAPTURE = new NativeNode.Command<Integer>(101,
            Integer.class,
            Size.class,
            ExtraCaptureInfo.class) {
    };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA = new NativeNode.Command<Integer>(102,
            DirectBuffer.class,
            ExtraCaptureInfo.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO = new NativeNode.Command<Void>(103,
            Rect[].class,
            Integer.class) {
    };
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_PROCESS_SUPER_NIGHT = new NativeNode.Command<DirectBuffer>(104) {
    };

    /**
     * A color correction transform is a 3x3 matrix, so 9 elements are read.
     */
    private static final int DEFAULT_CCM_LENGTH = 9;
    /**
     * Used for both entries of the two-value sensitivity and exposure-time arrays when the capture
     * result lacks them.
     */
    private static final int DEFAULT_SENSOR_WDR_SENSITIVITY = 99;
    private static final long DEFAULT_SENSOR_WDR_EXPOSURE_TIME = 9999999;

    private final SuperNightNodeBase.NodeCallback mNodeCallback;
    /**
     * Holds the most recent frame's bundle for progress reports, later errors and the crop region.
     * It is null until processPicture first stores one.
     */
    private ExtraBundle mLastBundle;
    private int mLensFacing;
    private CamCapability mCamCapability;
    /**
     * True when more than one scaler flip mode is listed: two modes give true and one gives false.
     * Faces are flipped only when it holds.
     */
    private boolean mAvailableFlipMode;
    private byte[] mDebugInfo = null;
    private Rect mCropInfo = null;

    private final NativeNode.NativeCallback mArcSuperNightCropInfoNativeCallback = new NativeNode.NativeCallback<Rect, Void, Void>(1) {
        @Override
        public void onPostEventFromNative(Rect cropInfo, Void evt1, Void evt2) {
            // A null rect clears any earlier value, so no CROP_REGION is put in the bundle.
            if (cropInfo != null) {
                CLog.i(ARC_SUPER_NIGHT_V1_TAG, "SuperNightCropInfoNativeCallback: cropInfo size = " + cropInfo);
                mCropInfo = cropInfo;
            } else {
                CLog.i(ARC_SUPER_NIGHT_V1_TAG, "SuperNightCropInfoNativeCallback: cropInfo is null.");
                mCropInfo = null;
            }
        }
    };

    private final NativeNode.NativeCallback mArcSuperNightDebugInfoNativeCallback = new NativeNode.NativeCallback<byte[], Void, Void>(2) {
        @Override
        public void onPostEventFromNative(byte[] debugInfo, Void evt1, Void evt2) {
            if (debugInfo != null) {
                CLog.i(ARC_SUPER_NIGHT_V1_TAG, "SuperNightDebugInfoNativeCallback: debugInfo size=" + debugInfo.length);
                // Copies into a fresh array, so mDebugInfo does not share the array that was
                // passed in.
                mDebugInfo = new byte[debugInfo.length];
                System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
            } else {
                CLog.i(ARC_SUPER_NIGHT_V1_TAG, "SuperNightDebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        }
    };

    private final NativeNode.NativeCallback mArcSuperNightProgressNativeCallback = new NativeNode.NativeCallback<Integer, Void, Void>(3) {
        @Override
        public void onPostEventFromNative(Integer progress, Void evt1, Void evt2) {
            // Progress is reported against the bundle of the last frame given to processPicture.
            mNodeCallback.onProgress(mLastBundle, progress);
        }
    };

    public ArcSuperNightNode(SuperNightInitParam initParam, SuperNightNodeBase.NodeCallback callback) {
        super(2700100, ARC_SUPER_NIGHT_V1_TAG, true);
        ConditionChecker.checkNotNull(callback, "callback");
        mAvailableFlipMode = initParam.camCapability.getSamsungScalerFlipAvailableModes().length > 1;
        mCamCapability = initParam.camCapability;
        mLensFacing = initParam.camCapability.getLensFacing();
        mNodeCallback = callback;
    }

    @Override
    public void reconfigure(SuperNightInitParam param) {
        CLog.i(ARC_SUPER_NIGHT_V1_TAG, "reconfigure - %s", param);
        mAvailableFlipMode = param.camCapability.getSamsungScalerFlipAvailableModes().length > 1;
        mCamCapability = param.camCapability;
        mLensFacing = param.camCapability.getLensFacing();

        // Re-runs native init with the new lens facing; the callbacks registered in onInitialized
        // stay in place.
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

    @Override
    public ImageBuffer processPicture(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        ImageInfo imageInfo = buffer.getImageInfo();
        TotalCaptureResult captureResult = imageInfo.getCaptureResult();
        Integer orientation;

        try {
            CLog.i(ARC_SUPER_NIGHT_V1_TAG, "processPicture E : Current Count=%d/%d, Picture Size=%s",
                    getCurrentCount(),
                    getMaxInputCount(),
                    imageInfo.getSize());

            orientation = SemCaptureResult.get(captureResult, CaptureResult.JPEG_ORIENTATION);
            ExtraCaptureInfo extraCaptureInfo = new ExtraCaptureInfo();
            // Preparation happens only on this frame, and cameraId and sensorName are filled only
            // here, so later frames send ExtraCaptureInfo without them.
            if (getCurrentCount() == 1) {
                CLog.i(ARC_SUPER_NIGHT_V1_TAG, "processPicture: 1st capture");
                // The bundle's capability replaces the one from construction or reconfigure, and
                // later frames of the burst keep using it.
                mCamCapability = bundle.get(ExtraBundle.COMMON_CAMCAPABILITY);
                String runningId = SemCaptureResult.get(captureResult, SemCaptureResult.runningPhysicalId);
                CLog.i(ARC_SUPER_NIGHT_V1_TAG, "processPicture: runningPhysicalId=%s", runningId);
                // The running physical id is preferred over the capability's camera id, and a
                // missing sensor name becomes UNKNOWN.
                extraCaptureInfo.cameraId = Optional.ofNullable(runningId).orElse(mCamCapability.getCameraId());
                extraCaptureInfo.sensorName = Optional.ofNullable(mCamCapability.getSamsungSensorInfoSensorName(extraCaptureInfo.cameraId)).orElse("UNKNOWN");
                CLog.i(ARC_SUPER_NIGHT_V1_TAG, "processPicture: physicalId=%s, sensorName=%s", extraCaptureInfo.cameraId, extraCaptureInfo.sensorName);

                nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE,
                        getMaxInputCount(),
                        imageInfo.getSize(),
                        extraCaptureInfo);
            }

            final Integer sensorStreamType;
            // Stream type is read only for sensors that crop; otherwise null is passed to the
            // active-array lookup.
            if (mCamCapability.isSensorCrop()) {
                sensorStreamType = SemCaptureResult.get(captureResult, SemCaptureResult.streamType);
            } else {
                sensorStreamType = null;
            }

            final Rect activeRect = mCamCapability.getSensorInfoActiveArraySize(sensorStreamType);
            setFaceInfo(captureResult,
                    new Size(imageInfo.getSize().getWidth(), imageInfo.getSize().getHeight()),
                    activeRect,
                    orientation);

            // Four gains in RGGB order, which stay 0 when the key is absent.
            float[] gains = new float[4];
            Optional.ofNullable(SemCaptureResult.get(captureResult, CaptureResult.COLOR_CORRECTION_GAINS))
                    .ifPresent(rggbChannelVector -> rggbChannelVector.copyTo(gains, 0));
            extraCaptureInfo.awbGain = gains;

            Rational[] rationals = new Rational[DEFAULT_CCM_LENGTH];
            Optional.ofNullable(SemCaptureResult.get(captureResult, CaptureResult.COLOR_CORRECTION_TRANSFORM))
                    .ifPresent(colorSpaceTransform -> colorSpaceTransform.copyElements(rationals, 0));
            // Null entries, as when the transform is absent, become 0, so a missing matrix is sent
            // as all zeros.
            double[] ccm = new double[rationals.length];
            for (int i = 0; i < ccm.length; i++) {
                ccm[i] = rationals[i] != null ? rationals[i].doubleValue() : 0;
            }
            extraCaptureInfo.ccm = ccm;

            extraCaptureInfo.drcGain = Optional.ofNullable(SemCaptureResult.get(captureResult, SemCaptureResult.drcRatio)).orElse(0);
            extraCaptureInfo.iso = Optional.ofNullable(SemCaptureResult.get(captureResult, SemCaptureResult.wdrSensitivity)).orElse(new int[]{DEFAULT_SENSOR_WDR_SENSITIVITY, DEFAULT_SENSOR_WDR_SENSITIVITY});
            extraCaptureInfo.brightnessValue = Optional.ofNullable(SemCaptureResult.get(captureResult, SemCaptureResult.brightnessValue)).orElse(0);
            extraCaptureInfo.exposureTime = Optional.ofNullable(SemCaptureResult.get(captureResult, CaptureResult.SENSOR_EXPOSURE_TIME)).orElse(0L);
            extraCaptureInfo.shutterSpeed = Optional.ofNullable(SemCaptureResult.get(captureResult, SemCaptureResult.wdrExposureTime)).orElse(new long[]{DEFAULT_SENSOR_WDR_EXPOSURE_TIME, DEFAULT_SENSOR_WDR_EXPOSURE_TIME});

            Rational steps = mCamCapability.getControlAeCompensationStep();
            // Index times step: compensation 2 with a 1/3 step gives 2 * 1 / 3 = 0.667, and a
            // missing compensation gives 0. steps is used only when a value is present.
            extraCaptureInfo.exposureCompensation = Optional.ofNullable(SemCaptureResult.get(captureResult, CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION))
                    .map(compensation -> ((float) compensation * steps.getNumerator() / steps.getDenominator())).orElse(0f);

            // The vendor crop region is preferred, with SCALER_CROP_REGION as the fallback.
            Rect cropRegion = Optional.ofNullable(SemCaptureResult.get(captureResult, SemCaptureResult.cropRegion)).orElse(SemCaptureResult.get(captureResult, CaptureResult.SCALER_CROP_REGION));
            Float zoomRatio = SemCaptureResult.get(captureResult, SemCaptureResult.zoomRatio);
            // A reported ratio in [0.5, 1) is used as is. Otherwise the ratio comes from widths: a
            // 4000-wide active array and a 2000-wide crop give 2.0. With neither, the field keeps
            // its default.
            if (zoomRatio != null && zoomRatio < 1 && zoomRatio >= 0.5f) {
                extraCaptureInfo.zoomRatio = zoomRatio;
            } else if (cropRegion != null) {
                extraCaptureInfo.zoomRatio = (float) activeRect.width() / (float) cropRegion.width();
            }

            extraCaptureInfo.jpegOrientation = orientation;
            // -1 stands for a missing gyro state.
            extraCaptureInfo.sensorGyroState = Optional.ofNullable(SemCaptureResult.get(captureResult, SemCaptureResult.gyroState)).orElse(-1);

            // Stored before the input call, so progress and error reports use this frame's bundle.
            mLastBundle = bundle;
            CLog.v(ARC_SUPER_NIGHT_V1_TAG, "processPicture: " + extraCaptureInfo);
            int status = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, buffer, extraCaptureInfo);
            // A negative status returns before the max-count check, so this call never triggers
            // the merge.
            if (status < 0) {
                CLog.e(ARC_SUPER_NIGHT_V1_TAG, "processPicture fail - picture buffer fail");
                mNodeCallback.onError(mLastBundle);
                return null;
            }
        } catch (InvalidOperationException e) {
            CLog.e(ARC_SUPER_NIGHT_V1_TAG, "processPicture fail - " + e);
            // The incoming bundle is used here because the exception may be thrown before
            // mLastBundle is set for this frame.
            mNodeCallback.onError(bundle);
            return null;
        }

        // Only the frame that reaches the maximum count runs the merge.
        if (isMaxInputCount()) {
            DirectBuffer resultImageBuffer = nativeCall(NATIVE_COMMAND_PROCESS_SUPER_NIGHT);
            if (resultImageBuffer == null) {
                CLog.e(ARC_SUPER_NIGHT_V1_TAG, "processPicture fail - make hdr fail");
                mNodeCallback.onError(mLastBundle);
                return null;
            }
            // The result gets a new ImageInfo built from the last frame's info, together with that
            // frame's capture result and the debug info from the native callback.
            ImageBuffer resultBuffer = ImageBuffer.wrap(resultImageBuffer, new ImageInfo(imageInfo));
            resultBuffer.getImageInfo().setCaptureResult(captureResult);
            resultBuffer.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
            // The crop region goes into the last frame's bundle, not into the image info.
            if (mCropInfo != null) mLastBundle.put(ExtraBundle.CROP_REGION, mCropInfo);
            CLog.i(ARC_SUPER_NIGHT_V1_TAG, "processPicture X");
            return resultBuffer;
        } else {
            CLog.i(ARC_SUPER_NIGHT_V1_TAG, "processPicture X");
            return null;
        }
    }

    /**
     * Sends face bounds in picture coordinates with the JPEG orientation. With no face statistics
     * nothing is sent, while an empty face array is still sent.
     */
    public void setFaceInfo(TotalCaptureResult result, Size pictureSize, Rect activeSize, Integer orientation) {
        CLog.i(ARC_SUPER_NIGHT_V1_TAG, "setFaceInfo");
        Face[] faces = result.get(CaptureResult.STATISTICS_FACES);

        Rect cropRegion;
        boolean flipHorizontal = false;
        if (mAvailableFlipMode) {
            // Objects.equals makes a missing flip mode unequal to 1, so only mode 1 flips.
            if (Objects.equals(SemCaptureResult.get(result, SemCaptureResult.flipMode), 1)) {
                flipHorizontal = true;
            }
        }
        if (faces != null) {
            Rect[] outputFaces = new Rect[faces.length];
            cropRegion = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.cropRegion)).orElse(SemCaptureResult.get(result, CaptureResult.SCALER_CROP_REGION));

            CLog.i(ARC_SUPER_NIGHT_V1_TAG, "setFaceInfo: face num=" + faces.length);
            // For each face, the flip is applied first in active-array coordinates, and the rect
            // is then converted to picture coordinates using the crop region.
            for (int i = 0; i < outputFaces.length; i++) {
                outputFaces[i] = faces[i].getBounds();
                if (flipHorizontal) {
                    CalculationUtils.convertRectToHorizontalFlippedRect(outputFaces[i],
                            new Size(activeSize.width(), activeSize.height()));
                }
                CalculationUtils.convertRectActiveArrayBaseToImageBase(outputFaces[i],
                        pictureSize,
                        activeSize,
                        cropRegion);
            }
            nativeCall(NATIVE_COMMAND_SET_FACE_INFO,
                    outputFaces,
                    orientation);
        }
    }

    @Override
    protected void onInitialized(Map<NativeNode.Command<?>, Object[]> interfaceMap) {
        // All three callbacks are registered before native init runs.
        setNativeCallback(mArcSuperNightCropInfoNativeCallback);
        setNativeCallback(mArcSuperNightDebugInfoNativeCallback);
        setNativeCallback(mArcSuperNightProgressNativeCallback);
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(interfaceMap);
    }
}
