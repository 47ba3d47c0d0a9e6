/*
 * Runs a software image signal processing step on a captured picture through native commands. The
 * lens facing from the camera capability is sent after native initialization and again on each
 * reconfigure. For each picture, processPicture reads the capture result and sends the bayer type,
 * the active array and the flip mode. It then sends an ExtraCaptureInfo with two crop regions and
 * asks native code to produce an output buffer of the requested size. Failures are reported
 * through the node callback and yield null instead of an image.
 */
package com.samsung.android.camera.core2.node.swIsp.samsung.v1;

import com.samsung.android.camera.core2.util.StrideInfo;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Rational;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.swIsp.SwIspNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Map;
import java.util.Optional;

public class SecSwIspNode extends SwIspNodeBase {
    /**
     * This is the number of entries in a 3x3 color correction transform, which is copied row by
     * row into a flat array.
     */
    private static final int DEFAULT_CCM_LENGTH = 9;
    /**
     * Used for both entries of the WDR sensitivity pair when the capture result does not report
     * it.
     */
    private static final int DEFAULT_SENSOR_WDR_SENSITIVITY = 99;
    private static final CLog.Tag SEC_SWISP_V1_TAG = new CLog.Tag(
            "V1/" + SecSwIspNode.class.getSimpleName());
    /**
     * Each command pairs an id with the argument types that nativeCall must receive, in the same
     * order; this one carries the lens facing.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT
            = new NativeNode.Command<Void>(
            100,
            Integer.class// lens facing
    ) {
    };

    /**
     * Takes the source image, the input size and the output size; processPicture treats a null
     * result as a processing failure.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_PROCESS_SW_ISP = new NativeNode.Command<DirectBuffer>(
            101,
            DirectBuffer.class, Size.class, Size.class
    ) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO
            = new NativeNode.Command<Void>(
            102,
            ExtraCaptureInfo.class, Rect.class, Rect.class/* info, sensor_crop_region, input_crop_region*/
    ) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE
            = new NativeNode.Command<Void>(
            103,
            Integer.class /* flip mode */
    ) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ACTIVE_ARRAY
            = new NativeNode.Command<Void>(
            104,
            Rect.class/* sensor_active_array */
    ) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_BAYER_TYPE
            = new NativeNode.Command<Void>(
            105,
            Integer.class/* bayer type */
    ) {
    };

    /**
     * Not final because reconfigure swaps in a new capability; processPicture reads it on every
     * picture.
     */
    private CamCapability mCamCapability;
    private final SwIspNodeBase.NodeCallback mNodeCallback;
    /**
     * Cached from the capability and sent with the init command in onInitialized and reconfigure.
     */
    private int mLensFacing;

    public SecSwIspNode(SwIspNodeBase.SwIspInitParam param, SwIspNodeBase.NodeCallback callback) {
        super(2800100, SEC_SWISP_V1_TAG, true);

        // Only the callback is checked; param and its capability are dereferenced directly below.
        ConditionChecker.checkNotNull(callback, "callback");

        this.mCamCapability = param.camCapability;
        this.mNodeCallback = callback;

        // The lens facing is only cached here; the init command that carries it goes out in
        // onInitialized.
        this.mLensFacing = mCamCapability.getLensFacing();
    }

    @Override
    public void reconfigure(SwIspNodeBase.SwIspInitParam param) {
        CLog.i(SEC_SWISP_V1_TAG, "reconfigure - %s", param);
        this.mCamCapability = param.camCapability;
        this.mLensFacing = mCamCapability.getLensFacing();

        // Re-sends the init command with the lens facing of the new capability.
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

    @Override
    public ImageBuffer processPicture(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        CLog.i(SEC_SWISP_V1_TAG, "processPicture E");

        try {
            ImageInfo imageInfo = imageBuffer.getImageInfo();
            TotalCaptureResult totalCaptureResult = imageInfo.getCaptureResult();
            Rect validImgRegion =
                    SemCaptureResult.get(totalCaptureResult, SemCaptureResult.validImageRegion);
            CLog.i(SEC_SWISP_V1_TAG, "processPicture : ImageInfo=%s, validImgRegion=%s", imageInfo.toSimpleString(), validImgRegion);

            // Collects the per-capture values that are sent in a single command just before
            // processing.
            ExtraCaptureInfo info = new ExtraCaptureInfo();

            // AWB
            float[] colorCrrectionGains = new float[4];
            // The gains stay as four zeros when the result has no AWB gains.
            Optional.ofNullable(SemCaptureResult.get(totalCaptureResult, CaptureResult.COLOR_CORRECTION_GAINS))
                    .ifPresent(colorCorrectionGains -> colorCorrectionGains.copyTo(colorCrrectionGains, 0));
            info.awbGain = colorCrrectionGains;

            // CC
            Rational[] colorCorrectionRationals = new Rational[DEFAULT_CCM_LENGTH];
            // Entries stay null if the transform is missing, and the loop below leaves those slots
            // at 0.0, so a missing matrix becomes all zeros.
            Optional.ofNullable(SemCaptureResult.get(totalCaptureResult, CaptureResult.COLOR_CORRECTION_TRANSFORM))
                    .ifPresent(colorSpaceTransform -> colorSpaceTransform.copyElements(colorCorrectionRationals, 0));
            double[] colorCorrection = new double[DEFAULT_CCM_LENGTH];
            for(int i = 0; i < DEFAULT_CCM_LENGTH; ++i) {
                if (colorCorrectionRationals[i] != null) {
                    colorCorrection[i] = colorCorrectionRationals[i].doubleValue();
                }
            }
            info.ccm = colorCorrection;

            // Running physical camera id & bayer type
            String runningPhysicalCameraId = Optional.ofNullable(
                    SemCaptureResult.get(totalCaptureResult, SemCaptureResult.runningPhysicalId))
                    .orElse(mCamCapability.getCameraId());
            CLog.i(SEC_SWISP_V1_TAG, "processPicture: runningPhysicalId=%s", runningPhysicalCameraId);
            info.cameraId = runningPhysicalCameraId;
            // The bayer type is looked up for the running physical camera, which can differ from
            // the capability's own camera id.
            Integer bayer = mCamCapability.getSensorInfoColorFilterArrangement(runningPhysicalCameraId);
            CLog.i(SEC_SWISP_V1_TAG, "processPicture : bayerType = " + bayer);
            nativeCall(NATIVE_COMMAND_SET_BAYER_TYPE, bayer);

            // DRC
            info.drcGain = Optional.ofNullable(
                    SemCaptureResult.get(totalCaptureResult, SemCaptureResult.drcRatio))
                    .orElse(0);

            // Brightness value
            info.brightnessValue = Optional.ofNullable(
                    SemCaptureResult.get(totalCaptureResult, SemCaptureResult.brightnessValue))
                    .orElse(0);

            // wdr sensitivity
            info.iso = Optional.ofNullable(
                    SemCaptureResult.get(totalCaptureResult, SemCaptureResult.wdrSensitivity))
                    .orElse(new int[]{DEFAULT_SENSOR_WDR_SENSITIVITY, DEFAULT_SENSOR_WDR_SENSITIVITY});

            // info sensor_crop_region, active_array_size
            Integer sensorStreamType = null;
            // The stream type is read only when the capability reports sensor crop; otherwise null
            // is passed to the active array lookup.
            if (mCamCapability.isSensorCrop()) {
                sensorStreamType = SemCaptureResult.get(totalCaptureResult,
                        SemCaptureResult.streamType);
            }
            Rect sensorInfoActiveArraySize = mCamCapability.getSensorInfoActiveArraySize(sensorStreamType);
            // A missing active array is only logged; it is still sent to native code, and the zoom
            // ratio derivation below is skipped.
            if (sensorInfoActiveArraySize == null) {
                CLog.e(SEC_SWISP_V1_TAG, "processPicture: sensorInfoActiveArraySize is null");
            }
            nativeCall(NATIVE_COMMAND_SET_ACTIVE_ARRAY, sensorInfoActiveArraySize);

            // Prefers the vendor crop region and falls back to the standard scaler crop region;
            // both can be absent, leaving null.
            Rect sensorCropRegion = Optional.ofNullable(
                    SemCaptureResult.get(totalCaptureResult, SemCaptureResult.cropRegion))
                    .orElse(SemCaptureResult.get(totalCaptureResult, CaptureResult.SCALER_CROP_REGION));
            Float zoomRatio = SemCaptureResult.get(totalCaptureResult, SemCaptureResult.zoomRatio);

            // The reported ratio is used only in [0.5, 1.0). Otherwise it is derived as active
            // width over crop width, e.g. 4000 / 2000 = 2.0, and left unset if there is no crop
            // region or active array.
            if (zoomRatio != null && zoomRatio < 1.0 && zoomRatio >= 0.5) {
                info.zoomRatio = zoomRatio;
            } else {
                if (sensorCropRegion != null && sensorInfoActiveArraySize != null) {
                    info.zoomRatio = (float) sensorInfoActiveArraySize.width() / (float) sensorCropRegion.width();
                }
            }

            // -1.0f is used when the result has no noise index, and "UNKNOWN" when the sensor name
            // lookup returns null.
            info.noiseIndex = Optional.ofNullable(
                    SemCaptureResult.get(totalCaptureResult, SemCaptureResult.noiseIndex))
                    .orElse(-1.0f);
            info.sensorName = Optional.ofNullable(mCamCapability.getSamsungSensorInfoSensorName(runningPhysicalCameraId))
                    .orElse("UNKNOWN");

            info.jpegOrientation = SemCaptureResult.get(totalCaptureResult, CaptureResult.JPEG_ORIENTATION);

            // Flip mode & input crop region
            Integer flipMode = SemCaptureResult.get(totalCaptureResult, SemCaptureResult.flipMode);
            nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode);

            // The input crop region comes from the caller's bundle, not from the capture result.
            Rect inputInfoCropRegion = extraBundle.get(ExtraBundle.CROP_REGION);

            CLog.v(SEC_SWISP_V1_TAG, "processPicture: " + info);
            // Sent after the bayer type, active array and flip mode commands and immediately
            // before the processing command.
            nativeCall(NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO, info, sensorCropRegion, inputInfoCropRegion);

            Size inputSize = imageBuffer.getImageInfo().getSize();
            Size outputSize = extraBundle.get(ExtraBundle.RESULT_CAPTURE_SIZE);
            // Without a requested capture size the output keeps the input size, e.g. a 4000x3000
            // input gives a 4000x3000 output.
            outputSize = (outputSize != null ? outputSize : inputSize);

            DirectBuffer outputBuffer = nativeCall(NATIVE_COMMAND_PROCESS_SW_ISP, imageBuffer,
                    inputSize, /* Size.class for input image size */
                    outputSize /* Size.class for output image size */);
            // A null buffer counts as failure: the callback is notified and null is returned
            // instead of an image.
            if (outputBuffer == null) {
                CLog.e(SEC_SWISP_V1_TAG, "processPicture fail - swisp processing fail");
                this.mNodeCallback.onError();
                return null;
            }

            // Output info starts as a copy of the input info; its stride, size and format are then
            // replaced to describe the native output buffer.
            ImageInfo outputImageInfo = new ImageInfo(imageBuffer.getImageInfo());
            // Stride is rebuilt from the output size because the output can be scaled away from
            // the input size.
            outputImageInfo.setStrideInfo(new StrideInfo(outputSize));
            outputImageInfo.setSize(outputSize);

            // Written into the caller's bundle, so any holder of the bundle sees this value after
            // the call.
            extraBundle.put(ExtraBundle.CAPTURE_TYPE, 3);
            outputImageInfo.setFormat(ImageFormat.YUV_420_888);
            CLog.i(SEC_SWISP_V1_TAG, "processPicture X");

            return ImageBuffer.wrap(outputBuffer, outputImageInfo);
        } catch (InvalidOperationException e) {
            // An InvalidOperationException thrown anywhere in the try block takes the same path as
            // a null output: the callback is notified and null is returned.
            CLog.e(SEC_SWISP_V1_TAG, "processPicture fail - " + e);
            this.mNodeCallback.onError();
            return null;
        }

    }

    @Override
    protected void onInitialized(Map<NativeNode.Command<?>, Object[]> paramMap) {
        // Base initialization runs first; then the init command sends the lens facing that the
        // constructor cached.
        super.onInitialized(paramMap);
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }
}
