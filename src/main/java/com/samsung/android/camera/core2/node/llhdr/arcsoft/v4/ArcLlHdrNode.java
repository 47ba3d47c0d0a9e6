/*
 * Connects the version 4 Arcsoft LL-HDR algorithm to the node pipeline. Initialisation sends the
 * lens facing to native code. On the first input of a capture, the node derives a ZSL flag from
 * the dynamic-shot mode and sends it with command 106. It then sends the reference frame index
 * with command 107. RAW, JPEG and HEIC pictures return unchanged, and YUV handling comes from the
 * Arcsoft base.
 */
package com.samsung.android.camera.core2.node.llhdr.arcsoft.v4;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.llhdr.arcsoft.ArcLlHdrNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Optional;

/**
 * Arcsoft LL-HDR V4 Algorithm
 */
public class ArcLlHdrNode extends ArcLlHdrNodeBase {

    private static final String ARCSOFT_LL_HDR_V4_TAG = "V4/ArcLlHdrNode";

    /**
     * Command 106 takes one Boolean argument, the ZSL flag, and returns nothing.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ZSL_TYPE =
            new NativeNode.Command<Void>(106, Boolean.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_REF_FRAME_INDEX =
            new NativeNode.Command<Void>(107, Integer.class) {};

    public ArcLlHdrNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam,
            MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V4_LLHDR, ARCSOFT_LL_HDR_V4_TAG, initParam, callback);
    }

    /**
     * InitParam
     * - LensFacing
     */
    @Override
    public void nativeCallCommandInit() {
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

    @Override
    public void nativeCallSpecificCommand(@NonNull CaptureMetadata metadata, @NonNull ExtraBundle extraBundle) {
        // Runs only when the current input count is 1, so both native settings are sent once per
        // capture, at its first frame.
        if (getCurrentInputCount() == 1) {
            // The dynamic-shot hint is read from the capture metadata as an Integer.
            // DynamicShotUtils then maps it to the mode number compared below.
            int dsMode = DynamicShotUtils.getDsMode(
                    (Integer) SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.dynamicShotHint));
            // ds modes 30 and 39 are handled as ZSL captures
            boolean isZslType = (dsMode == 30 || dsMode == 39);
            CLog.i(ARCSOFT_LL_HDR_V4_TAG, "nativeCallSpecificCommand: dsMode = 0x%X, isZslType = %b", dsMode, isZslType);
            // The ZSL flag is sent before the reference index within the same first-frame call.
            nativeCall(NATIVE_COMMAND_SET_ZSL_TYPE, isZslType);

            // A missing index becomes 0. That same 0 is stored in the field and sent to native
            // code, so the two always agree here.
            mRefFrameIndex = Optional.ofNullable(DynamicShotUtils.getRefFrameIndex(metadata, extraBundle)).orElse(0);
            CLog.i(getNodeTag(), "nativeCallSpecificCommand: RefFrameIndex = %d", mRefFrameIndex);
            nativeCall(NATIVE_COMMAND_SET_REF_FRAME_INDEX, mRefFrameIndex);
        }
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }
}
