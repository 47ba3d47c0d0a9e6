/*
 * Version-two multi-frame AI high-resolution node on SecAiHighResNodeBase. It follows the same
 * raw-frame flow as V1: settings are prepared from a frame's metadata, each raw frame goes to
 * native code, and the merge runs at the maximum input count. Other formats pass through
 * untouched. It additionally listens for a native event that reports the output image format, and
 * it pushes result format, global tone map and JPEG metadata during preparation.
 */
package com.samsung.android.camera.core2.node.aiHighRes.samsung.v2;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.aiHighRes.samsung.SecAiHighResNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.Objects;

/**
 * Declares, through the RequiredCaptureMetadata annotation, the capture-metadata keys this node
 * needs: global tone map and special-scene AE.
 */
@RequiredCaptureMetadata(keys = {CaptureMetadataKey.CONTROL_GLOBAL_TONE_MAP,
        CaptureMetadataKey.STATISTICS_SPECIAL_SCENE_AE})
public class SecAiHighResNode extends SecAiHighResNodeBase {
    private static final String SEC_AI_HIGH_RES_V2_TAG = "V2/SecAiHighResNode";

    public SecAiHighResNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam, MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_SEC_V2_AI_HIGH_RES, SEC_AI_HIGH_RES_V2_TAG, initParam, callback);
        // Registers a handler under callback id 2 in mNativeCallbacks. When native code posts that
        // event with an integer output type, the node stores the matching SemImageFormat as
        // mOutputImageFormat.
        this.mNativeCallbacks.put(2, new NativeNode.NativeCallback<Integer, Void, Void>() {
            @Override // com.samsung.android.camera.core2.node.NativeNode.NativeCallback
            public final void onPostEventFromNative(Integer outputType, Void obj2, Void obj3) {
                SemImageFormat format = SemImageFormat.valueOf(outputType.intValue());
                SecAiHighResNode node = SecAiHighResNode.this;
                node.mOutputImageFormat = format;
                // If the reported type maps to UNKNOWN, YUV_420_888 is used instead, so this
                // callback never leaves mOutputImageFormat as UNKNOWN.
                if (node.mOutputImageFormat == SemImageFormat.UNKNOWN) {
                    node.mOutputImageFormat = SemImageFormat.YUV_420_888;
                }
                CLog.i(node.getNodeTag(), "NATIVE_CALLBACK_OUTPUT_TYPE_INFO: Out format = %s", node.mOutputImageFormat);
            }
        });
    }

    @Override
    public void prepareFirstRawProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle rootExtra) {
        CLog.i(getNodeTag(), "prepareFirstRawProcessPicture E");
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata);
        CaptureMetadata captureMetadata2 = captureMetadata;
        setResultImageFormat(rootExtra);
        setShotMode(captureMetadata2);
        setShootingMode(captureMetadata2);
        setFlipMode(captureMetadata2);
        setActiveArray(captureMetadata2);
        setOverHeatLevel(captureMetadata2, rootExtra);
        setCaptureInfo(imageInfo, rootExtra);
        setGlobalToneMap(captureMetadata2);
        setJpegMetadata(imageInfo, rootExtra);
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
        // Returned as null for intermediate frames and for a failed native input.
        ImageBuffer result = null;
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata);
        CLog.i(getNodeTag(), "processPictureRaw E: Current Count=%d/%d, ImageInfo=%s", getCurrentInputCount(), getMaxInputCount(), imageInfo.toSimpleString());
        // Face info is taken from this frame's metadata before the frame is submitted.
        setFaceInfo(captureMetadata);
        // A nonzero result from the native input command is an error code. It is passed to
        // handleErrorCallback, and null is returned before the count check.
        int ret = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, imageBuffer, mAiHighResExtraCaptureInfo).intValue();
        if (ret != 0) {
            CLog.e(getNodeTag(), "processPictureRaw X: failed to set input data");
            handleErrorCallback(ret, rootExtra);
            return null;
        }
        // Once the base reports the maximum input count, makeAiHighRes produces the merged image
        // that this call returns.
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
