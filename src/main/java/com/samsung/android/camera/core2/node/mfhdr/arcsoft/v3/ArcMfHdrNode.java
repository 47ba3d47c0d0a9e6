/*
 * Passes JPEG, HEIC and RAW pictures through unchanged and does its per-capture work in
 * nativeCallSpecificCommand. On the first input of a capture, that method reads the dynamic shot
 * mode from the capture metadata and sends one boolean ZSL flag to the native side. The
 * constructor hands its node id, tag, init parameters and callback to the shared base class.
 */
package com.samsung.android.camera.core2.node.mfhdr.arcsoft.v3;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.mfhdr.arcsoft.ArcMfHdrNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class ArcMfHdrNode extends ArcMfHdrNodeBase {

    private static final String ARC_MF_HDR_V3_TAG = "V3/ArcMfHdrNode";

    /**
     * Command id 106 takes a single Boolean argument and returns nothing.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ZSL_TYPE = new NativeNode.Command<Void>(106, Boolean.class) {
    };

    public ArcMfHdrNode(MultiFrameNodeBase.MultiFrameInitParam param, MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V3_MFHDR, ARC_MF_HDR_V3_TAG, param, callback);
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer picture, ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer picture, ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer picture, ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public void nativeCallSpecificCommand(CaptureMetadata metadata) {
        // Runs only while the current input count is 1, so the flag is sent once at the first
        // frame and not again for later frames.
        if (getCurrentInputCount() == 1) {
            int dsMode = DynamicShotUtils.getDsMode((Integer) SemCaptureResult.get(metadata, SemCaptureResult.dynamicShotHint));
            // Only mode values 20 and 29 set the flag; any other value, for example 0x1F, sends
            // false.
            boolean isZslType = dsMode == 20 || dsMode == 29;
            CLog.i(ARC_MF_HDR_V3_TAG, "NATIVE_COMMAND_SET_ZSL_TYPE: dsMode=0x%X, isZslType=%b", dsMode, isZslType);
            nativeCall(NATIVE_COMMAND_SET_ZSL_TYPE, isZslType);
        }
    }
}
