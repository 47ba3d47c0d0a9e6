/*
 * Produces a deblurred picture through a native super-resolution command. processPicture wraps the
 * source in a BufferInfo and picks a valid image region. It fills a SrDeblurInitParam from capture
 * metadata: run type, camera id, ISO, zoom, faces remapped into image coordinates, focus region,
 * lens facing, DRC ratio, brightness, scene, color temperature, EV, zoom region and gyro state.
 * The native command returns a new DirectBuffer, which becomes the result ImageBuffer, and a null
 * native result makes processPicture return null. A capability in the extra bundle takes
 * precedence over the one stored by the constructor or reconfigure.
 */
package com.samsung.android.camera.core2.node.srDeblur.samsung.v2;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.srDeblur.SrDeblurNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class SecSrDeblurNode extends SrDeblurNodeBase {
    private static final CLog.Tag SEC_SRDEBLUR_V2_TAG = new CLog.Tag(SecSrDeblurNode.class.getSimpleName());

    /**
     * Native command 1 takes buffer info, valid region and init parameters in that order, and
     * returns the output buffer or null on failure.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_PROCESS_SR_DEBLUR
            = new NativeNode.Command<DirectBuffer>(
            1,
            BufferInfo.class,
            Rect.class,
            SrDeblurInitParam.class) {};

    private CamCapability mCapability;

    /**
     * Create SrDeblurNodeV2 instance.
     *
     * @param capability instance of {@link CamCapability}
     */
    public SecSrDeblurNode(CamCapability capability, NodeCallback callback) {
        super(3100200, SEC_SRDEBLUR_V2_TAG, true);
        mCapability = capability;
    }

    @Override
    public void reconfigure(CamCapability capability) {
        // The replaced capability is the fallback when the extra bundle has none, and the source
        // of the camera id.
        mCapability = capability;
    }

    @Override
    public synchronized ImageBuffer processPicture(ImageBuffer srcBuffer, ExtraBundle extraBundle) {
        CLog.i(SEC_SRDEBLUR_V2_TAG, "processPicture E");

        ImageInfo srcImageInfo = srcBuffer.getImageInfo();
        TotalCaptureResult result = srcImageInfo.getCaptureResult();
        CamCapability capability = Optional.ofNullable((CamCapability) extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY))
                .orElse(mCapability);

        BufferInfo srcBufferInfo = new BufferInfo(srcBuffer, srcImageInfo.getSize(), srcImageInfo.getStrideInfo());

        // With no capture type in the bundle the type is 0, which takes the metadata path below.
        int captureType = Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.CAPTURE_TYPE)).orElse(0);
        Rect semcScalerValidIRegion;
        // capture types 1 and 3 always use the whole picture as valid region
        if (captureType == 1 ||
                captureType == 3) {
            semcScalerValidIRegion = new Rect(0, 0, srcImageInfo.getSize().getWidth(), srcImageInfo.getSize().getHeight());
        } else {
            semcScalerValidIRegion = SemCaptureResult.get(result, SemCaptureResult.validImageRegion);
            // Example: a 4000x3000 picture whose result has no usable region gets the region (0,
            // 0, 4000, 3000).
            if (ImageUtils.isInvalidRect(semcScalerValidIRegion)) {
                CLog.i(SEC_SRDEBLUR_V2_TAG, "processPicture: Valid Image Region is null or invalid. so, it made by input picture size.");
                semcScalerValidIRegion = new Rect(0, 0, srcImageInfo.getSize().getWidth(), srcImageInfo.getSize().getHeight());
            }
        }

        SrDeblurInitParam initParam = new SrDeblurInitParam();
        initParam.pictureSize = srcImageInfo.getSize();
        initParam.runType = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.dynamicShotHint)).orElse(0);
        String runningPhysicalId = SemCaptureResult.get(result, SemCaptureResult.runningPhysicalId);
        CLog.i(SEC_SRDEBLUR_V2_TAG, "processPicture: runningPhysicalId=%s", runningPhysicalId);
        initParam.cameraType = Optional.ofNullable(runningPhysicalId).orElse(mCapability.getCameraId());
        initParam.iso = Optional.ofNullable(SemCaptureResult.get(result, CaptureResult.SENSOR_SENSITIVITY)).orElse(0);

        Rect activeArraySize = capability.getSensorInfoActiveArraySize(capability.isSensorCrop()
                ? SemCaptureResult.get(result, SemCaptureResult.streamType)
                : null);
        Rect scalerCropRegion = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.cropRegion))
                .orElse(SemCaptureResult.get(result, CaptureResult.SCALER_CROP_REGION));
        // Active array width divided by crop width, or 0.0 without a crop region; used only when
        // the result has no zoom ratio.
        float calculatedZoomRatio = Optional.ofNullable(scalerCropRegion)
                .map(rect -> ((float) activeArraySize.width() / rect.width())).orElse(0.0f);
        initParam.zoomRatio = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.zoomRatio)).orElse(calculatedZoomRatio);

        Face[] faces = SemCaptureResult.get(result, CaptureResult.STATISTICS_FACES);
        if (faces != null && scalerCropRegion != null) {
            // A flip needs more than one available flip mode and a reported flip mode of 1; a
            // missing flip mode gives false.
            boolean isFlipHorizontal = capability.getSamsungScalerFlipAvailableModes().length > 1
                    && Objects.equals(SemCaptureResult.get(result, SemCaptureResult.flipMode), Integer.valueOf(1));

            for (Face f : faces) {

                // step 1. active array base -> horizontal flipped image base
                if (isFlipHorizontal) {
                    // The flip must come first because it uses the active array size, while step 2
                    // moves the rect into image coordinates.
                    CalculationUtils.convertRectToHorizontalFlippedRect(f.getBounds(), new Size(activeArraySize.width(), activeArraySize.height()));
                }

                // step 2. active array base -> cropped image base
                CalculationUtils.convertRectActiveArrayBaseToImageBase(f.getBounds(), srcImageInfo.getSize(), activeArraySize, scalerCropRegion);
            }
        }

        initParam.faces = faces;
        initParam.dsExtraInfo = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.dynamicShotExtraInfo)).orElse(0);
        // Only the first AF region is used; with none, focusRegion keeps its default null.
        Optional.ofNullable(SemCaptureResult.get(result, CaptureResult.CONTROL_AF_REGIONS))
                .filter(regions -> regions.length > 0)
                .ifPresent(regions -> {
                    initParam.focusRegion = regions[0].getRect();
                });
        initParam.specialSceneAe = SemCaptureResult.get(result, SemCaptureResult.specialSceneAe);
        // Lens facing comes from the per-call capability, while the camera id above comes from the
        // stored one.
        initParam.lensFacing = capability.getLensFacing();
        initParam.drcRatio = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.drcRatio)).orElse(0);
        int controlBv = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.brightnessValue)).orElse(0);
        // bv is captureEv minus 1280 when captureEv exists, e.g. 1400 gives 120; otherwise it is
        // the brightness value, or 0.
        initParam.bv = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.captureEv)).map(e -> e - 1280).orElse(controlBv);
        Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.sceneDetectionInfo))
                .filter(info -> info.length > 1)
                .ifPresent(info -> {
                    // Index 1 is read only when the array has at least two entries; otherwise
                    // sceneInfo stays 0.
                    initParam.sceneInfo = (int) info[1];
                });
        initParam.colorTemperature = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.colorTemperature)).orElse(0);
        // Unlike bv, ev keeps the raw captureEv.
        initParam.ev = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.captureEv)).orElse(0);
        // With no crop region an empty rect is used, so zoomRegion is never null.
        initParam.zoomRegion = Optional.ofNullable(scalerCropRegion).orElse(new Rect(0, 0, 0, 0));
        // Gyro state defaults to -1 rather than 0 when absent.
        initParam.sensorGyroState = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.gyroState)).orElse(-1);

        CLog.i(SEC_SRDEBLUR_V2_TAG, "processPicture : " + initParam);
        DirectBuffer ret = nativeCall(NATIVE_COMMAND_PROCESS_SR_DEBLUR, srcBufferInfo, semcScalerValidIRegion, initParam);

        if (ret == null) {
            CLog.e(SEC_SRDEBLUR_V2_TAG, "processPicture : fail to process srDeblur");
            // A native failure yields no output image, so callers receive null.
            return null;
        }

        // The native output is paired with a new ImageInfo constructed from the source's info.
        ImageBuffer dstBuffer = ImageBuffer.wrap(ret, new ImageInfo(srcBuffer.getImageInfo()));

        CLog.i(SEC_SRDEBLUR_V2_TAG, "processPicture X");
        return dstBuffer;
    }

    @Override
    protected void onDeinitialized() {
        super.onDeinitialized();
    }

    @Override
    protected void onInitialized(Map<NativeNode.Command<?>, Object[]> initParam) {
        // Adds nothing to the base initialization.
        super.onInitialized(initParam);
    }
}
