/*
 * Shared base for the super-night nodes, built on MultiFrameNodeBase. The class annotation
 * declares the capture-metadata keys that super-night processing needs, and ArcSuperNightNode adds
 * further keys with its own annotation. The class supplies an abort that only logs and a helper
 * that chooses the output size of a capture. It also gives default format handlers that pass every
 * buffer through, so a subclass overrides only the formats it actually processes.
 */
package com.samsung.android.camera.core2.node.superNight;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Optional;

@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.COLOR_CORRECTION_GAINS,
        CaptureMetadataKey.COLOR_CORRECTION_TRANSFORM,
        CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE,
        CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_HINT,
        CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_SHOOTING_MODE,
        CaptureMetadataKey.CONTROL_ZOOM_RATIO,
        CaptureMetadataKey.JPEG_ORIENTATION,
        CaptureMetadataKey.SAMSUNG_SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_FLIP_MODE,
        CaptureMetadataKey.SCALER_ZOOM_RATIO,
        CaptureMetadataKey.SENSOR_DRC_RATIO,
        CaptureMetadataKey.SENSOR_EXPOSURE_TIME,
        CaptureMetadataKey.SENSOR_GYRO_STATE,
        CaptureMetadataKey.SENSOR_STREAM_TYPE,
        CaptureMetadataKey.SENSOR_WDR_EXPOSURE_TIME,
        CaptureMetadataKey.SENSOR_WDR_SENSITIVITY,
        CaptureMetadataKey.STATISTICS_FACES
})
public abstract class SuperNightNodeBase extends MultiFrameNodeBase {

    public SuperNightNodeBase(@NonNull NodeId nodeId,
                              @NonNull String tag,
                              boolean isMultiFrameNode,
                              @Nullable MultiFrameNodeCallback callback) {
        // All four arguments go straight to MultiFrameNodeBase; this class keeps no state of its
        // own.
        super(nodeId, tag, isMultiFrameNode, callback);
    }

    public void abortProcessPicture() {
        // Nothing is cancelled here. The call only logs under the node tag, and subclasses inherit
        // that behaviour unless they override it.
        CLog.i(getNodeTag(), "abortProcessPicture - ignored");
    }

    /**
     * Dynamic shot mode 49 keeps the input image size; otherwise the result capture size
     * from the bundle is used when present.
     */
    public Size getResultCaptureSize(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle captureBundle) {
        // A missing dynamic-shot hint becomes 0, so getDsMode always gets an int; the cast expects
        // the metadata value to be an Integer.
        int dynamicShotHint = Optional.ofNullable(
                (Integer) SemCaptureResult.getMetadataValue(imageInfo.getCaptureMetadata(),
                        SemCaptureResult.dynamicShotHint))
                .orElse(0);
        // Example: with an input of 4032x3024 and a bundle size of 2000x1500, a mode other than 49
        // gives 2000x1500, and mode 49 gives 4032x3024. With no bundle entry, both cases give
        // 4032x3024.
        return (DynamicShotUtils.getDsMode(dynamicShotHint) == 49)
                ? imageInfo.getSize()
                : (Size) Optional.ofNullable(
                        (Size) captureBundle.get(ExtraBundle.RESULT_CAPTURE_SIZE))
                .orElse(imageInfo.getSize());
    }

    // Default handlers return the same buffer object, so a format a subclass does not override
    // reaches the next stage unchanged.
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer,
                                          @NonNull ExtraBundle captureBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer,
                                          @NonNull ExtraBundle captureBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer,
                                         @NonNull ExtraBundle captureBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer,
                                         @NonNull ExtraBundle captureBundle) {
        return buffer;
    }
}
