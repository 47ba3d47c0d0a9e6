/*
 * Version-one multi-frame AI high-resolution node built on SecAiHighResNodeBase. Only raw frames
 * get real work. prepareFirstRawProcessPicture copies shot, flip, active-array, overheat and
 * capture settings from a frame's metadata into base state. Each processPictureRaw call hands its
 * frame to native code and returns a merged image only once the base reports the maximum input
 * count. HEIC, JPEG and YUV buffers pass straight through, and buildExtraCaptureInfo assembles the
 * per-frame capture description.
 */
package com.samsung.android.camera.core2.node.aiHighRes.samsung.v1;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.aiHighRes.samsung.SecAiHighResNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;

public class SecAiHighResNode extends SecAiHighResNodeBase {
    /**
     * Log tag handed to the base constructor together with the V1 node id, so this variant's logs
     * are distinguishable from V2's.
     */
    private static final String SEC_AI_HIGH_RES_V1_TAG = "V1/SecAiHighResNode";

    public SecAiHighResNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam, MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_SEC_V1_AI_HIGH_RES, SEC_AI_HIGH_RES_V1_TAG, initParam, callback);
    }

    @Override
    public ExtraCaptureInfo buildExtraCaptureInfo(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle bundle) {
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata);
        CaptureMetadata captureMetadata2 = captureMetadata;
        StrideInfo strideInfo = imageInfo.getStrideInfo();
        Objects.requireNonNull(strideInfo);
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata2, bundle);
        builder.setZoomRatio();
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setColorFilterArrangement();
        builder.setRawSensorInfo();
        builder.setStrideInfo(strideInfo);
        builder.setCaptureEv();
        builder.setColorCorrectionGains();
        builder.setColorCorrectionTransform();
        builder.setColorTemperature();
        builder.setDrcRatio();
        builder.setWdrSensitivity();
        builder.setBrightnessValue();
        builder.setExposureTime();
        builder.setWdrExposureTime();
        builder.setMultiFrameEv();
        builder.setCropRegion();
        builder.setJpegOrientation();
        builder.setGyroState();
        builder.setNoiseIndex();
        builder.setCaptureTotalGain();
        builder.setBlackLevel();
        builder.setLensShadingMapInfo();
        builder.setPostRawSensitivityBoost();
        return builder.build();
    }

    @Override
    public void prepareFirstRawProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle rootExtra) {
        CLog.i(getNodeTag(), "prepareFirstRawProcessPicture E");
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata);
        CaptureMetadata captureMetadata2 = captureMetadata;
        setShotMode(captureMetadata2);
        setShootingMode(captureMetadata2);
        setFlipMode(captureMetadata2);
        setActiveArray(captureMetadata2);
        // Overheat level and capture info are the only steps here that also receive rootExtra.
        setOverHeatLevel(captureMetadata2, rootExtra);
        setCaptureInfo(imageInfo, rootExtra);
        CLog.i(getNodeTag(), "prepareFirstRawProcessPicture X");
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle rootExtra) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle rootExtra) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle rootExtra) {
        // Stays null for every frame before the last one, so callers receive null until the merge
        // runs.
        ImageBuffer result = null;
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata);
        CLog.i(getNodeTag(), "processPictureRaw E: Current Count=%d/%d, ImageInfo=%s", getCurrentInputCount(), getMaxInputCount(), imageInfo.toSimpleString());
        // Face info is refreshed from each frame's metadata before that frame is handed to native
        // code.
        setFaceInfo(captureMetadata);
        // The base-class mAiHighResExtraCaptureInfo is sent along with each frame, and a nonzero
        // return is treated as an error code.
        int ret = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, imageBuffer, mAiHighResExtraCaptureInfo).intValue();
        if (ret != 0) {
            CLog.e(getNodeTag(), "processPictureRaw X: failed to set input data");
            // The error code is reported through handleErrorCallback, and returning here skips the
            // max-count check, so a failed frame never triggers the merge.
            handleErrorCallback(ret, rootExtra);
            return null;
        }
        // Only when the base reports the maximum input count does makeAiHighRes build the output
        // from the accumulated frames.
        if (isMaxInputCount()) {
            result = makeAiHighRes(imageInfo, rootExtra);
        }
        CLog.i(getNodeTag(), "processPictureRaw X");
        return result;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle rootExtra) {
        return imageBuffer;
    }
}
