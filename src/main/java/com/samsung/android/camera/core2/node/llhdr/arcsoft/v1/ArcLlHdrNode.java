/*
 * Connects the version 1 Arcsoft LL-HDR algorithm to the node pipeline through native commands.
 * Initialisation sends the lens facing to native code. On the first input of a capture, the node
 * looks up the reference frame index and sends it through command 107. RAW, JPEG and HEIC pictures
 * return unchanged here, while YUV handling comes from the Arcsoft base.
 */
package com.samsung.android.camera.core2.node.llhdr.arcsoft.v1;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.llhdr.arcsoft.ArcLlHdrNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * Arcsoft LL-HDR V1 Algorithm
 */
public class ArcLlHdrNode extends ArcLlHdrNodeBase {

    private static final String ARC_LL_HDR_V1_TAG = "V1/ArcLlHdrNode";

    /**
     * Native command 107 takes one Integer argument and produces no result, as its Void type
     * shows.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_REF_FRAME_INDEX =
            new NativeNode.Command<Void>(107, Integer.class) {};

    public ArcLlHdrNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam,
            MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V1_LLHDR, ARC_LL_HDR_V1_TAG, initParam, callback);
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
        // The check passes only when the current input count is exactly 1. The reference index is
        // therefore resolved and sent once, at the first frame, and not again for later frames of
        // the same capture.
        if (getCurrentInputCount() == 1) {
            Integer refFrameIndex = DynamicShotUtils.getRefFrameIndex(metadata, extraBundle);
            if (refFrameIndex != null) {
                // The found index is stored in the shared field as well as sent, so later code in
                // the base can read the same value.
                mRefFrameIndex = refFrameIndex;
                CLog.i(getNodeTag(), "nativeCallSpecificCommand: RefFrameIndex = %d", mRefFrameIndex);
                nativeCall(NATIVE_COMMAND_SET_REF_FRAME_INDEX, mRefFrameIndex);
            } else {
                // With no index found, the field is set to 0 but native code receives -1. For
                // example, a missing index leaves mRefFrameIndex at 0 while native sees -1.
                mRefFrameIndex = 0;
                nativeCall(NATIVE_COMMAND_SET_REF_FRAME_INDEX, -1);
            }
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
