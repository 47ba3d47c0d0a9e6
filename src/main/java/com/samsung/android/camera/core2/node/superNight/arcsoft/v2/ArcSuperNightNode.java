/*
 * Runs a multi-frame night capture through native code: each incoming frame is sent to the native
 * side with its capture metadata, and once the configured number of frames has arrived a single
 * processed YUV image is returned. onInitialized registers two native callbacks and sends INIT.
 * After that, processPicture does one-time setup on the first frame (sizes, camera id, sensor
 * name, flip, active array, bayer type). On every frame it sends face rectangles and per-frame
 * metadata, then the frame itself. State carries across frames: the output size chosen on the
 * first frame is reused at the end, the debug bytes posted by the native callback are attached to
 * the output, and the latest bundle is what progress events report against. Any failure calls
 * onError and yields null.
 */
package com.samsung.android.camera.core2.node.superNight.arcsoft.v2;

import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.util.StrideInfo;

import android.graphics.ImageFormat;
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

/**
 * A non-null image comes out only after the last frame of a capture; every other call returns
 * null.
 */
public class ArcSuperNightNode extends SuperNightNodeBase {
    private static final CLog.Tag ARC_SUPER_NIGHT_V2_TAG
            = new CLog.Tag("V2/" + ArcSuperNightNode.class.getSimpleName());

    /**
     * Each command pairs a native id with the argument types that nativeCall must supply in that
     * order, and its generic type is what nativeCall returns; for example PREPARE_CAPTURE takes
     * the max input count, a size array and an ExtraCaptureInfo and returns an Integer.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Void>(100, Integer.class) {};
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_CAPTURE =
            new NativeNode.Command<Integer>(101, Integer.class, Size[].class,
                    ExtraCaptureInfo.class) {
            };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<Integer>(102, DirectBuffer.class,
                    ExtraCaptureInfo.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO =
            new NativeNode.Command<Void>(103, Rect[].class,
                    Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE =
            new NativeNode.Command<Void>(104, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ACTIVE_ARRAY =
            new NativeNode.Command<Void>(105, Rect.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_BAYER_TYPE =
            new NativeNode.Command<Void>(106, Integer.class) {};
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_PROCESS_SUPER_NIGHT =
            new NativeNode.Command<DirectBuffer>(107) {};
    /**
     * COLOR_CORRECTION_TRANSFORM is a 3x3 matrix, so nine entries are copied in row-major order.
     */
    private static final int DEFAULT_CCM_LENGTH = 9;

    /**
     * Fallback values for the two-element WDR exposure-time and sensitivity arrays, used when the
     * result lacks those keys.
     */
    private static final long DEFAULT_SENSOR_WDR_EXPOSURE_TIME = 9999999L;
    private static final int DEFAULT_SENSOR_WDR_SENSITIVITY = 99;
    /**
     * Replaced by reconfigure; read for sensor crop, active array, camera id, sensor name, bayer
     * type and AE compensation step.
     */
    private CamCapability mCamCapability;
    /**
     * Refreshed on every frame so the progress callback reports against the most recent bundle.
     */
    private ExtraBundle mLastBundle;
    /**
     * True when more than one flip mode is listed; only then does setFaceInfo read the flip mode
     * from the result.
     */
    private boolean mAvailableFlipMode;
    /**
     * Set only on the first frame of a capture and reused when building the final output's size
     * and stride.
     */
    private Size mResultCaptureSize;
    private int mLensFacing;
    private final SuperNightNodeBase.NodeCallback mNodeCallback;

    /**
     * Replaced whenever the debug callback fires, and attached to the output image as it stands at
     * that moment.
     */
    private byte[] mDebugInfo = null;

    /**
     * Native INIT is not sent here; it is sent from onInitialized once the node is initialized.
     */
    public ArcSuperNightNode(@NonNull SuperNightInitParam param,
            @NonNull NodeCallback callback) {
        super(2700200, ARC_SUPER_NIGHT_V2_TAG, true);
        ConditionChecker.checkNotNull(callback, "callback");
        mAvailableFlipMode = param.camCapability.getSamsungScalerFlipAvailableModes().length > 1;
        mCamCapability = param.camCapability;
        mLensFacing = param.camCapability.getLensFacing();
        mNodeCallback = callback;
    }

    /**
     * Refreshes the capability-derived fields and re-sends INIT with the new lens facing, so the
     * native side is set up for the new camera.
     */
    @Override
    public void reconfigure(@NonNull final SuperNightInitParam param) {
        CLog.i(ARC_SUPER_NIGHT_V2_TAG, "reconfigure - %s", param);
        mAvailableFlipMode = param.camCapability.getSamsungScalerFlipAvailableModes().length > 1;
        mCamCapability = param.camCapability;
        mLensFacing = param.camCapability.getLensFacing();
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }


    /**
     * Call once per frame in capture order, because first-frame setup and final processing depend
     * on getCurrentCount() and isMaxInputCount(). A negative SET_INPUT_DATA result, an
     * InvalidOperationException or a null processed buffer reports onError with this bundle and
     * returns null.
     */
    @Override
    public ImageBuffer processPicture(@NonNull final ImageBuffer buffer,
            @NonNull final ExtraBundle lastBundle) {
        ImageInfo imageInfo = buffer.getImageInfo();
        TotalCaptureResult captureResult = imageInfo.getCaptureResult();

        ExtraCaptureInfo info;
        Integer jpegOrientation;
        try {
            Rect validImageRegion = SemCaptureResult.get(captureResult,
                    SemCaptureResult.validImageRegion);
            CLog.i(ARC_SUPER_NIGHT_V2_TAG,
                    "processPicture E : Current Count=%d/%d, ImageInfo=%s, validImgRegion=%s",
                    getCurrentCount(), getMaxInputCount(), imageInfo.toSimpleString(),
                    validImageRegion);

            jpegOrientation = SemCaptureResult.get(captureResult, CaptureResult.JPEG_ORIENTATION);
            info = new ExtraCaptureInfo();
            // The stream type is read only for sensor-crop cameras; otherwise null is passed and
            // the default active array size is used.
            Integer sensorStreamType = mCamCapability.isSensorCrop()
                    ? SemCaptureResult.get(captureResult, SemCaptureResult.streamType) : null;
            Rect sensorInfoActiveArraySize =
                    mCamCapability.getSensorInfoActiveArraySize(sensorStreamType);

            // One-time setup runs only when getCurrentCount() is 1, so later frames reuse what the
            // native side was given here.
            if (getCurrentCount() == 1) {
                CLog.i(ARC_SUPER_NIGHT_V2_TAG, "processPicture: 1st capture");
                // If the bundle has no RESULT_CAPTURE_SIZE, the output matches the input size; for
                // example, a 4000x3000 frame then yields a 4000x3000 result.
                mResultCaptureSize = Optional.ofNullable(
                                lastBundle.get(ExtraBundle.RESULT_CAPTURE_SIZE))
                        .orElse(buffer.getImageInfo().getSize());
                CLog.i(ARC_SUPER_NIGHT_V2_TAG, "processPicture: ResultCaptureSize = "
                        + mResultCaptureSize);

                String runningPhysicalId = SemCaptureResult.get(captureResult,
                        SemCaptureResult.runningPhysicalId);
                CLog.i(ARC_SUPER_NIGHT_V2_TAG, "processPicture: runningPhysicalId=%s",
                        runningPhysicalId);

                // Falls back to the logical camera id when the result names no running physical
                // camera, and the sensor name falls back to "UNKNOWN" in the same way.
                info.cameraId = Optional.ofNullable(runningPhysicalId)
                        .orElse(mCamCapability.getCameraId());
                info.sensorName = Optional.ofNullable(
                                mCamCapability.getSamsungSensorInfoSensorName(info.cameraId))
                        .orElse("UNKNOWN");
                CLog.i(ARC_SUPER_NIGHT_V2_TAG,
                        "processPicture: physicalId=%s, sensorName=%s", info.cameraId,
                        info.sensorName);

                // Order matters to the native side: input frame size first, then the final output
                // size.
                Size[] sizes = new Size[]{imageInfo.getSize(), mResultCaptureSize};
                nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE, getMaxInputCount(),
                        sizes, info);

                // The flip mode is sent only when the result carries it; otherwise the native side
                // is never told.
                Optional.ofNullable(
                        SemCaptureResult.get(captureResult,
                                SemCaptureResult.flipMode)).ifPresent(
                        flipMode -> {
                            Void ret = nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode);
                        });
                nativeCall(NATIVE_COMMAND_SET_ACTIVE_ARRAY, sensorInfoActiveArraySize);

                // The bayer type is looked up with the raw running physical id, not the fallback
                // id kept in info.cameraId, and is sent only if found.
                Optional.ofNullable(
                        mCamCapability.getSensorInfoColorFilterArrangement(runningPhysicalId))
                        .ifPresent(
                                bayerType -> {
                                    CLog.i(ARC_SUPER_NIGHT_V2_TAG,
                                            "processPicture : bayerType = "
                                                    + String.valueOf(bayerType));
                                    nativeCall(NATIVE_COMMAND_SET_BAYER_TYPE, bayerType);
                                });

            }

            // Face rectangles are sent for every frame, before that frame's input data.
            setFaceInfo(captureResult,
                    new Size(imageInfo.getSize().getWidth(), imageInfo.getSize().getHeight()),
                    sensorInfoActiveArraySize, jpegOrientation);

            // Four zeroed channel gains stay zero when the result has no COLOR_CORRECTION_GAINS;
            // otherwise copyTo fills them in R, G-even, G-odd, B order.
            float[] gain = new float[4];
            Optional.ofNullable(
                    SemCaptureResult.get(captureResult, CaptureResult.COLOR_CORRECTION_GAINS)
            ).ifPresent(
                    v -> v.copyTo(gain, 0)
            );
            info.awbGain = gain;

            // The slots stay null when the transform is missing, which the loop below turns into
            // zeros.
            Rational[] ccm = new Rational[DEFAULT_CCM_LENGTH];
            Optional.ofNullable(
                    SemCaptureResult.get(captureResult, CaptureResult.COLOR_CORRECTION_TRANSFORM)
            ).ifPresent(
                    ccmInfo -> ccmInfo.copyElements(ccm, 0)
            );
            double[] doubleCcm = new double[DEFAULT_CCM_LENGTH];
            for (int i = 0; i < doubleCcm.length; i++) {
                // Each CCM entry is read here; an entry left unfilled because the result has no
                // COLOR_CORRECTION_TRANSFORM stays zero.
                doubleCcm[i] = ccm[i] != null ? ccm[i].doubleValue() : 0.0;
            }
            info.ccm = doubleCcm;

            // Each missing vendor or standard key falls back to a fixed default so the native side
            // always receives a filled ExtraCaptureInfo.
            info.drcGain = Optional.ofNullable(
                    SemCaptureResult.get(captureResult, SemCaptureResult.drcRatio)
            ).orElse(0);

            info.iso = Optional.ofNullable(
                    SemCaptureResult.get(captureResult, SemCaptureResult.wdrSensitivity)
            ).orElse(new int[]{DEFAULT_SENSOR_WDR_SENSITIVITY, DEFAULT_SENSOR_WDR_SENSITIVITY});

            info.brightnessValue = Optional.ofNullable(
                    SemCaptureResult.get(captureResult, SemCaptureResult.brightnessValue)
            ).orElse(0);

            info.exposureTime = Optional.ofNullable(
                    SemCaptureResult.get(captureResult, CaptureResult.SENSOR_EXPOSURE_TIME)
            ).orElse(0L);

            info.shutterSpeed = Optional.ofNullable(
                    SemCaptureResult.get(captureResult, SemCaptureResult.wdrExposureTime)
            ).orElse(new long[]{DEFAULT_SENSOR_WDR_EXPOSURE_TIME,
                    DEFAULT_SENSOR_WDR_EXPOSURE_TIME});

            Rational controlAeCompensationStep = mCamCapability.getControlAeCompensationStep();
            // Converts the compensation index to EV by multiplying by the step; for example, index
            // 3 with a step of 1/3 gives 3 * 1 / 3 = 1.0, and a missing index gives 0.0.
            info.exposureCompensation = Optional.ofNullable(
                    SemCaptureResult.get(captureResult,
                            CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION)
            ).map(v -> (float) v * controlAeCompensationStep.getNumerator()
                    / controlAeCompensationStep.getDenominator()
            ).orElse(0.0f
            );

            // Prefers the vendor crop region and falls back to SCALER_CROP_REGION, which can
            // itself be null.
            info.cropRegion = Optional.ofNullable(
                    SemCaptureResult.get(captureResult, SemCaptureResult.cropRegion)
            ).orElse(SemCaptureResult.get(captureResult, CaptureResult.SCALER_CROP_REGION));

            Float zoomRatio = SemCaptureResult.get(captureResult, SemCaptureResult.zoomRatio);
            // The reported ratio is kept only in [0.5, 1.0). Otherwise it is derived as active
            // width / crop width; for example, 4000 / 2000 gives 2.0. If there is no crop region,
            // zoomRatio is left unset.
            if (zoomRatio != null && zoomRatio < 1.0f && zoomRatio >= 0.5f) {
                info.zoomRatio = zoomRatio;
            } else if (info.cropRegion != null) {
                info.zoomRatio =
                        ((float) sensorInfoActiveArraySize.width()) / ((float) info.cropRegion.width());
            }

            info.jpegOrientation = jpegOrientation;

            // Missing gyro state and noise index become -1, keeping them distinct from real
            // readings.
            info.sensorGyroState = Optional.ofNullable(SemCaptureResult.get(captureResult,
                    SemCaptureResult.gyroState)).orElse(-1);

            info.noiseIndex = Optional.ofNullable(
                            SemCaptureResult.get(captureResult, SemCaptureResult.noiseIndex))
                    .orElse(-1f);

            mLastBundle = lastBundle;
            CLog.v(ARC_SUPER_NIGHT_V2_TAG, "processPicture: " + info);

            // A negative return from the native side means the frame was rejected.
            if (nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, buffer, info) < 0) {
                CLog.e(ARC_SUPER_NIGHT_V2_TAG, "processPicture fail - picture buffer fail");
                mNodeCallback.onError(lastBundle);
                return null;
            }
        } catch (InvalidOperationException e) {
            CLog.e(ARC_SUPER_NIGHT_V2_TAG, "processPicture fail - " + e);
            mNodeCallback.onError(lastBundle);
            return null;
        }

        // Processing runs only after the frame that reaches the max input count has been accepted.
        if (isMaxInputCount()) {
            DirectBuffer outputBuffer = nativeCall(NATIVE_COMMAND_PROCESS_SUPER_NIGHT);
            if (outputBuffer != null) {
                // The output starts as a copy of the last frame's info; size, stride and format
                // are then overwritten for the YUV result, and the latest debug bytes are
                // attached.
                ImageInfo outputInfo = new ImageInfo(imageInfo);
                outputInfo.setStrideInfo(new StrideInfo(mResultCaptureSize));
                outputInfo.setSize(mResultCaptureSize);
                outputInfo.setFormat(ImageFormat.YUV_420_888);
                outputInfo.setExtraDebugInfoApp4(mDebugInfo);

                ImageBuffer hdrOutputBuffer = ImageBuffer.wrap(outputBuffer, outputInfo);
                // The bundle's capture type is set only when a processed image is actually
                // returned.
                lastBundle.put(ExtraBundle.CAPTURE_TYPE, 3);
                CLog.i(ARC_SUPER_NIGHT_V2_TAG, "processPicture X");
                return hdrOutputBuffer;
            } else {
                CLog.e(ARC_SUPER_NIGHT_V2_TAG, "processPicture fail - make hdr fail");
                mNodeCallback.onError(lastBundle);
            }
        } else {
            CLog.i(ARC_SUPER_NIGHT_V2_TAG, "processPicture X");
        }
        return null;
    }

    /**
     * Faces come in active-array coordinates. Each bound is first mirrored within the active array
     * when flip mode is 1 and flip is supported, then mapped to image coordinates using the crop
     * region. With no faces key nothing is sent, while an empty face array still sends an empty
     * rectangle array.
     */
    public void setFaceInfo(@NonNull TotalCaptureResult captureResult, @NonNull Size imageSize,
            @NonNull Rect activeArraySize, Integer jpegOrientation) {
        CLog.i(ARC_SUPER_NIGHT_V2_TAG, "setFaceInfo");
        Face[] face = captureResult.get(CaptureResult.STATISTICS_FACES);
        boolean horizontalFlipped = false;
        if (mAvailableFlipMode) {
            // Objects.equals treats a missing flip mode as not flipped instead of failing on null.
            horizontalFlipped =
                    Objects.equals(SemCaptureResult.get(captureResult, SemCaptureResult.flipMode), 1);
        }
        if (face != null) {

            int numberOfFaces = face.length;
            Rect[] faceRects = new Rect[numberOfFaces];

            // Uses the same crop-region fallback as processPicture, so faces are mapped with the
            // crop that the native side receives.
            Rect cropRegion = Optional.ofNullable(SemCaptureResult.get(captureResult,
                    SemCaptureResult.cropRegion)
            ).orElse(SemCaptureResult.get(captureResult, CaptureResult.SCALER_CROP_REGION));
            CLog.i(ARC_SUPER_NIGHT_V2_TAG, "setFaceInfo: face num=" + face.length);

            for (int i = 0; i < numberOfFaces; i++) {
                faceRects[i] = face[i].getBounds();
                // flip left and right
                if (horizontalFlipped) {
                    // Mirroring has to happen before mapping to image coordinates, because the
                    // flip is relative to the active array width rather than the image width.
                    Size activeArraySizeSize = new Size(activeArraySize.width(),
                            activeArraySize.height());
                    CalculationUtils.convertRectToHorizontalFlippedRect(faceRects[i],
                            activeArraySizeSize);
                }
                CalculationUtils.convertRectActiveArrayBaseToImageBase(faceRects[i], imageSize,
                        activeArraySize, cropRegion);
            }

            // The rotation is passed with the rectangles so the native side can interpret them
            // against the frame's JPEG orientation.
            nativeCall(NATIVE_COMMAND_SET_FACE_INFO, faceRects, jpegOrientation);
        }
    }

    /**
     * Handles native event 1 with debug bytes, keeping a private copy so the later output does not
     * share the array passed in; null clears any earlier bytes.
     */
    private final NativeNode.NativeCallback mArcSuperNightDebugInfoNativeCallback =
            new NativeNode.NativeCallback<byte[], Void, Void>(1) {
                @Override
                public void onPostEventFromNative(byte[] debugInfo, Void arg1, Void arg2) {
                    if (debugInfo != null) {
                        CLog.i(ARC_SUPER_NIGHT_V2_TAG,
                                "SuperNightDebugInfoNativeCallback: debugInfo size=" + debugInfo.length);
                        mDebugInfo = new byte[debugInfo.length];
                        System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
                    } else {
                        CLog.i(ARC_SUPER_NIGHT_V2_TAG, "SuperNightDebugInfoNativeCallback: debugInfo is null.");
                        mDebugInfo = null;
                    }

                }
            };

    /**
     * Handles native event 2 by forwarding the integer progress value with the most recently
     * stored bundle.
     */
    private final NativeNode.NativeCallback mArcSuperNightProgressNativeCallback =
            new NativeNode.NativeCallback<Integer, Void, Void>(2) {
                @Override
                public void onPostEventFromNative(Integer arg0, Void arg1, Void arg2) {
                    mNodeCallback.onProgress(mLastBundle, arg0);
                }
            };

    /**
     * Both callbacks are registered before INIT is sent, so events the native side posts after
     * init already have a handler, and the base class finishes initialization last.
     */
    @Override
    protected void onInitialized(@NonNull final Map<NativeNode.Command<?>, Object[]> initCommand) {
        setNativeCallback(mArcSuperNightDebugInfoNativeCallback);
        setNativeCallback(mArcSuperNightProgressNativeCallback);
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(initCommand);
    }
}
