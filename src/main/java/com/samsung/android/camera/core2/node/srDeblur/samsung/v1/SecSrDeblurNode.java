/*
 * Runs a native super-resolution deblur step on a captured picture, using metadata from that
 * picture's capture result. processPicture fills a SrDeblurInitParam with run type, camera id,
 * ISO, zoom ratio, face rectangles remapped into image coordinates, focus region, and optional
 * preset and 3A data. It then issues one native command with the buffer, that parameter and the
 * buffer's stride. The capability from the constructor or reconfigure is used when the per-call
 * bundle carries none. The source buffer is returned whether or not the native call succeeds.
 */
package com.samsung.android.camera.core2.node.srDeblur.samsung.v1;

import com.samsung.android.camera.core2.util.StrideInfo;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.srDeblur.SrDeblurNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class SecSrDeblurNode extends SrDeblurNodeBase {
    private static final CLog.Tag SEC_SRDEBLUR_V1_TAG = new CLog.Tag(SecSrDeblurNode.class.getSimpleName());

    /**
     * Native command 1 returns a Boolean success flag, and nativeCall must pass its arguments in
     * the declared order: buffer, init parameters, stride info.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_SR_DEBLUR
            = new NativeNode.Command<Boolean>(
            1,
            DirectBuffer.class,
            SrDeblurInitParam.class,
            StrideInfo.class) {};

    private CamCapability mCapability;

    /**
     * Create SrDeblurNodeV1 instance.
     *
     * @param capability instance of {@link CamCapability}
     */
    public SecSrDeblurNode(CamCapability capability, NodeCallback callback) {
        super(3100100, SEC_SRDEBLUR_V1_TAG, true);
        mCapability = capability;
    }

    @Override
    public void reconfigure(CamCapability capability) {
        // Later calls read the replaced capability for the camera id, the preset and 3A feature
        // checks, and as the fallback capability.
        mCapability = capability;
    }

    /**
     * Being synchronized, concurrent calls on one node run one at a time, native call included.
     */
    @Override
    public synchronized ImageBuffer processPicture(ImageBuffer srcBuffer, ExtraBundle extraBundle) {
        CLog.i(SEC_SRDEBLUR_V1_TAG, "processPicture E");

        TotalCaptureResult result = srcBuffer.getImageInfo().getCaptureResult();
        // A capability in the extra bundle wins for this call; otherwise the stored one is used.
        CamCapability capability = Optional.ofNullable((CamCapability) extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY))
                .orElse(mCapability);

        SrDeblurInitParam initParam = new SrDeblurInitParam();
        initParam.pictureSize = srcBuffer.getImageInfo().getSize();
        initParam.runType = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.dynamicShotHint)).orElse(0);
        String runningPhysicalId = SemCaptureResult.get(result, SemCaptureResult.runningPhysicalId);
        CLog.i(SEC_SRDEBLUR_V1_TAG, "processPicture: runningPhysicalId=%s", runningPhysicalId);
        // Without a running physical id in the result, the stored capability's camera id is used.
        initParam.cameraType = Optional.ofNullable(runningPhysicalId).orElse(mCapability.getCameraId());
        initParam.iso = Optional.ofNullable(SemCaptureResult.get(result, CaptureResult.SENSOR_SENSITIVITY)).orElse(0);

        // With sensor crop the active array is looked up by the stream type in the result;
        // otherwise null is passed.
        Rect activeArraySize = capability.getSensorInfoActiveArraySize(capability.isSensorCrop()
                ? SemCaptureResult.get(result, SemCaptureResult.streamType)
                : null);
        // Prefers the vendor crop region and falls back to the standard scaler crop region; both
        // may be absent.
        Rect semScalerCropRegion = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.cropRegion))
                .orElse(SemCaptureResult.get(result, CaptureResult.SCALER_CROP_REGION));
        // Active array width divided by crop width, e.g. 4000 / 2000 = 2.0, or 0.0 without a crop
        // region; used only when the result has no zoom ratio.
        float calculatedZoomRatio = Optional.ofNullable(semScalerCropRegion)
                .map(cropRegion -> ((float) activeArraySize.width() / cropRegion.width())).orElse(0.0f);
        initParam.zoomRatio = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.zoomRatio)).orElse(calculatedZoomRatio);

        Face[] faces = SemCaptureResult.get(result, CaptureResult.STATISTICS_FACES);
        // Remapping needs the crop region, so without one the faces are passed as reported.
        if (faces != null && semScalerCropRegion != null) {
            // A missing flip mode compares unequal to 1, so the flip is off.
            boolean isFlipHorizontal = capability.getSamsungScalerFlipAvailableModes().length > 1
                    && Objects.equals(SemCaptureResult.get(result, SemCaptureResult.flipMode), Integer.valueOf(1));

            for (Face f : faces) {

                // step 1. active array base -> horizontal flipped image base
                if (isFlipHorizontal) {
                    // The flip must come first because it uses the active array size; after step 2
                    // the rect is in image coordinates.
                    CalculationUtils.convertRectToHorizontalFlippedRect(f.getBounds(), new Size(activeArraySize.width(), activeArraySize.height()));
                }

                // step 2. active array base -> cropped image base
                CalculationUtils.convertRectActiveArrayBaseToImageBase(f.getBounds(), srcBuffer.getImageInfo().getSize(), activeArraySize, semScalerCropRegion);
            }
        }
        initParam.faces = faces;
        initParam.dsExtraInfo = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.dynamicShotExtraInfo)).orElse(0);
        MeteringRectangle[] afRegions = SemCaptureResult.get(result, CaptureResult.CONTROL_AF_REGIONS);
        // Only the first AF region is used; with none the focus region is null.
        initParam.focusRegion = (afRegions == null || afRegions.length <= 0) ? null : afRegions[0].getRect();
        initParam.specialSceneAe = SemCaptureResult.get(result, SemCaptureResult.specialSceneAe);

        initParam.personalPresetIndex = 0;
        // The index stays 0 unless the stored capability has the personal preset feature.
        if (mCapability.getSamsungFeaturePersonalPreset()) {
            initParam.personalPresetIndex = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.personalPresetIndex)).orElse(0);
        }
        if (mCapability.getSamsungFeature3aExtraInfoAvailable()) {
            initParam.personalizeParams = SemCaptureResult.get(result, SemCaptureResult.statistics3aExtraInfo);
        }

        boolean ret = nativeCall(NATIVE_COMMAND_PROCESS_SR_DEBLUR, srcBuffer, initParam, srcBuffer.getImageInfo().getStrideInfo());

        if (!ret) {
            CLog.e(SEC_SRDEBLUR_V1_TAG, "processPicture: Sr deblur processing was failed.");
        }

        CLog.i(SEC_SRDEBLUR_V1_TAG, "processPicture X");
        // Native failure is only logged, so the pipeline continues with the input buffer.
        return srcBuffer;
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
