/*
 * Sets up the v1 native multi-frame HDR node with the reference frame of a burst.
 * nativeCallSpecificCommand receives each frame's capture metadata and extras, but acts only while
 * the input count is 1. It reads the reference index through DynamicShotUtils, keeps it in the
 * inherited mRefFrameIndex and passes it to the native side as command 108. The picture hooks for
 * HEIC, raw and JPEG return their buffer unchanged.
 */
package com.samsung.android.camera.core2.node.mfhdr.arcsoft.v1;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.mfhdr.arcsoft.ArcMfHdrNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class ArcMfHdrNode extends ArcMfHdrNodeBase {
    private static final String ARC_MF_HDR_V1_TAG = "V1/ArcMfHdrNode";

    /**
     * Command with one Integer argument and no result; this class sends it either the reference
     * index or -1.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_REF_FRAME_INDEX = new NativeNode.Command<Void>(108, Integer.class) {
    };

    public ArcMfHdrNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam, @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V1_MFHDR, ARC_MF_HDR_V1_TAG, initParam, callback);
    }

    @Override
    public void nativeCallSpecificCommand(@NonNull CaptureMetadata metadata, @NonNull ExtraBundle extraBundle) {
        // the reference frame is set once, on the first input frame
        if (getCurrentInputCount() == 1) {

            Integer refFrameIndex = DynamicShotUtils.getRefFrameIndex(metadata, extraBundle);
            if (refFrameIndex != null) {
                mRefFrameIndex = refFrameIndex;
                CLog.i(getNodeTag(), "nativeCallSpecificCommand: RefFrameIndex = %d", mRefFrameIndex);
                nativeCall(NATIVE_COMMAND_SET_REF_FRAME_INDEX, mRefFrameIndex);
            } else {
                // When getRefFrameIndex returns null, the field falls back to 0 while the native
                // side is sent -1, so the two values differ here; with an index of 2, both would
                // hold 2.
                mRefFrameIndex = 0;
                nativeCall(NATIVE_COMMAND_SET_REF_FRAME_INDEX, -1);
            }
        }
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        return buffer;
    }
}
