/*
 * Multi-frame de-flicker node that feeds a burst of YUV frames to a native engine and returns one
 * merged frame. initProcessPicture runs first to build the shared ExtraCaptureInfo.
 * prepareFirstYuvProcessPicture then sends the frame count and output size and picks the reference
 * frame index, and each processPictureYuv call pushes one frame. Intermediate frames return null;
 * at the maximum input count makeDeFlicker wraps the native result with image info carrying the
 * reference frame's metadata and the native debug bytes. Other formats pass through unchanged.
 */
package com.samsung.android.camera.core2.node.deFlicker.arcsoft.v1;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.deFlicker.arcsoft.ArcDeFlickerNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

@RequiredCaptureMetadata(dependentClasses = DynamicShotUtils.class, keys = {
        CaptureMetadataKey.SENSOR_WDR_SENSITIVITY,
        CaptureMetadataKey.SENSOR_CAPTURE_TOTAL_GAIN,
        CaptureMetadataKey.CONTROL_POST_RAW_SENSITIVITY_BOOST,
        CaptureMetadataKey.SENSOR_WDR_EXPOSURE_TIME,
        CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE,
        CaptureMetadataKey.CONTROL_SCENE_DETECTION_INFO})
public class ArcDeFlickerNode extends ArcDeFlickerNodeBase {
    private static final String ARC_DE_FLICKER_V1_TAG = "V1/ArcDeFlickerNode";
    // Each command carries its result type and argument classes. This one takes the maximum input
    // count, the output size and the capture info, and its callers treat any non-zero result as an
    // error.
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO
            = new NativeNode.Command<Integer>(101, Integer.class, Size.class, ExtraCaptureInfo.class) {
    };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA
            = new NativeNode.Command<Integer>(102, BufferInfo.class, ExtraCaptureInfo.class) {
    };
    // Takes no arguments and yields the merged image, or null on failure.
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_DE_FLICKER
            = new NativeNode.Command<DirectBuffer>(103) {
    };

    // Zero-based position of the frame whose metadata goes to the output; it defaults to 0 when no
    // index is found.
    private int refFrameIndex;
    // Metadata of the reference frame, held from its arrival until makeDeFlicker consumes and
    // clears it.
    private CaptureMetadata representingCaptureMetadata;
    // Built in initProcessPicture and reused by both setCaptureInfo and setInputData.
    private ExtraCaptureInfo deFlickerExtraCaptureInfo;


    public ArcDeFlickerNode(@NonNull MultiFrameInitParam initParam, @NonNull MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V1_DE_FLICKER, ARC_DE_FLICKER_V1_TAG, initParam, callback);
    }

    private ExtraCaptureInfo buildExtraCaptureInfo(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extra) {
        // Metadata and stride info must both be present; a missing one throws NullPointerException
        // before anything is sent to native.
        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        StrideInfo strideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, extra);
        builder.setSensitivity();
        builder.setCaptureTotalGain();
        builder.setPostRawSensitivityBoost();
        builder.setStrideInfo(strideInfo);
        builder.setExposureTime();
        builder.setBrightnessValue();
        builder.setSceneDetectionInfo();
        return builder.build();
    }

    public static void applyMetadataAndDebugInfo(ArcDeFlickerNode node, CaptureMetadata captureMetadata,
            ImageInfo newImageInfo) {
        node.applyToImageInfo(captureMetadata, newImageInfo);
    }

    private void applyToImageInfo(CaptureMetadata captureMetadata, ImageInfo newImageInfo) {
        newImageInfo.setCaptureMetadata(captureMetadata);
        newImageInfo.setExtraDebugInfoApp4(debugInfo);
        // Clearing here means the debug bytes go to one output only, so a later capture with no
        // native report does not reuse stale data.
        debugInfo = null;
    }

    @Nullable
    private ImageBuffer makeDeFlicker(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extra) {
        // Moves the saved metadata into a local and clears the field, so the lambda keeps this
        // capture's value and the next burst starts empty. If no frame matched the reference
        // index, null is applied.
        CaptureMetadata representingCaptureMetadata = this.representingCaptureMetadata;
        this.representingCaptureMetadata = null;
        CLog.i(getNodeTag(), "makeDeFlicker E");
        Consumer<ImageInfo> consumer = newImageInfo -> applyMetadataAndDebugInfo(this, representingCaptureMetadata,
                newImageInfo);
        DirectBuffer result = nativeCall(NATIVE_COMMAND_MAKE_DE_FLICKER);
        if (result == null) {
            CLog.e(getNodeTag(), "makeDeFlicker X: failed to make deFlicker");
            // Integer.MIN_VALUE is reported because a null buffer carries no native error code to
            // forward.
            handleErrorCallback(Integer.MIN_VALUE, extra);
            return null;
        }
        // The result's image info is derived from the last frame's info via createAfterCopy, with
        // the consumer supplying the reference metadata and debug bytes.
        ImageBuffer resultBuffer = ImageBuffer.wrap(result, ImageInfo.createAfterCopy(imageInfo, consumer));
        CLog.i(getNodeTag(), "makeDeFlicker X");
        return resultBuffer;
    }

    private int setCaptureInfo(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extra) {
        // Uses OUTPUT_PICTURE_SIZE from the extras when present and otherwise the input frame
        // size, so a 4000x3000 frame with no such extra gives 4000x3000.
        Size resultCaptureSize = Optional.ofNullable((Size) extra.get(ExtraBundle.OUTPUT_PICTURE_SIZE))
                .orElse(imageInfo.getSize());
        ConditionChecker.checkNotNull(resultCaptureSize, "outputPictureSize");

        //notify resultCaptureSize & maxInputCount
        CLog.i(getNodeTag(), "setCaptureInfo: MaxInputCount = %d, resultCaptureSize = %s", getMaxInputCount(),
                resultCaptureSize);
        return nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, getMaxInputCount(), resultCaptureSize,
                deFlickerExtraCaptureInfo);
    }

    private int setInputData(@NonNull ImageBuffer imageBuffer) {
        CLog.i(getNodeTag(), "setInputData");
        return nativeCall(NATIVE_COMMAND_SET_INPUT_DATA,
                new BufferInfo(imageBuffer, imageBuffer.getImageInfo()), deFlickerExtraCaptureInfo);
    }

    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extra) {
        CLog.i(getNodeTag(), "initProcessPicture E");
        deFlickerExtraCaptureInfo = buildExtraCaptureInfo(imageInfo, extra);
        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    @Override
    public void prepareFirstYuvProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extra) {
        CLog.i(getNodeTag(), "prepareFirstYuvProcessPicture E");
        int nativeError = setCaptureInfo(imageInfo, extra);
        if (nativeError != 0) {
            CLog.e(getNodeTag(), "prepareFirstYuvProcessPicture X : failed");
            handleErrorCallback(nativeError, extra);
            return;
        }
        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        // A null index from DynamicShotUtils falls back to frame 0.
        Integer idx = DynamicShotUtils.getRefFrameIndex(captureMetadata, extra);
        refFrameIndex = Optional.ofNullable(idx)
                .orElse(0);
        CLog.i(getNodeTag(), "prepareFirstYuvProcessPicture X: RefFrameIndex = %d", refFrameIndex);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        // pass-through
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        // pass-through
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        // pass-through
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        CLog.i(ARC_DE_FLICKER_V1_TAG, "processPicture E");
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        // With refFrameIndex 2, the metadata is saved when getCurrentInputCount() returns 3.
        if (getCurrentInputCount() == refFrameIndex + 1) {
            representingCaptureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
            CLog.i(getNodeTag(), "processPicture: RefFrameIndex is %d and captureMetadata is backed up.",
                    refFrameIndex);
        }
        // A frame without a size is handed back unchanged and never reaches native, though its
        // metadata may already have been saved above.
        if (imageInfo.getSize() == null) {
            CLog.e(ARC_DE_FLICKER_V1_TAG, "processPicture X - fail : Picture Size is null");
            return imageBuffer;
        }
        int nativeError = setInputData(imageBuffer);
        if (nativeError != 0) {
            CLog.e(getNodeTag(), "processPicture X: setInputData is failed");
            handleErrorCallback(nativeError, extra);
            return null;
        }
        // Only the frame that brings the count to the maximum triggers the merge, and its image
        // info is the base for the result.
        if (isMaxInputCount()) {
            ImageBuffer resultBuffer = makeDeFlicker(imageInfo, extra);
            CLog.i(getNodeTag(), "processPicture X: resultBuffer = %s", resultBuffer);
            return resultBuffer;
        }
        CLog.i(getNodeTag(), "processPicture X");
        // Intermediate frames yield no output buffer while the burst is still collecting.
        return null;
    }
}
