/*
 * Version 3 low-light HDR multi-frame node. Its init hook starts the native engine with the lens
 * facing. When the current input count is 1, it reads the dynamic-shot mode from the capture
 * metadata, decides whether the capture counts as ZSL, and sends that flag to native code. The
 * HEIC, JPEG and raw picture hooks return their input unchanged.
 */
package com.samsung.android.camera.core2.node.llhdr.arcsoft.v3;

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

public class ArcLlHdrNode extends ArcLlHdrNodeBase {

    private static final String ARC_LL_HDR_V3_TAG = "V3/ArcLlHdrNode";
    /**
     * Native command 106 takes one Boolean and returns nothing. It is protected, so subclasses can
     * send it as well.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ZSL_TYPE = new NativeNode.Command<Void>(
            106, Boolean.class) {};

    public ArcLlHdrNode(MultiFrameNodeBase.MultiFrameInitParam initParam,
            MultiFrameNodeBase.MultiFrameNodeCallback nodeCallback) {
        super(NodeId.NODE_ARC_V3_LLHDR, ARC_LL_HDR_V3_TAG, initParam, nodeCallback);
    }

    @Override
    public void nativeCallCommandInit() {
        // The init command takes only the inherited mLensFacing value.
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

    @Override
    public void nativeCallSpecificCommand(CaptureMetadata captureMetadata) {
        // Runs only when the input count equals 1. With a count of 2 or more, nothing is sent for
        // that frame.
        if (getCurrentInputCount() == 1) {
            final int dynamicShotMode = DynamicShotUtils.getDsMode(
                    (Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.DYNAMIC_SHOT_MODE));
            // Dynamic shot modes 30 and 39 are treated as ZSL captures
            final boolean zslType = dynamicShotMode == 30 ||
                    dynamicShotMode == 39;
            // The mode is logged in hex, so 30 appears as 0x1E and 39 as 0x27. Mode 30 yields true
            // and mode 31 yields false.
            CLog.i(ARC_LL_HDR_V3_TAG,
                    "NATIVE_COMMAND_SET_ZSL_TYPE: dsMode=0x%X, isZslType=%b",
                    dynamicShotMode, zslType);

            nativeCall(NATIVE_COMMAND_SET_ZSL_TYPE, zslType);
        }
    }

    /**
     * The HEIC, JPEG and raw hooks pass the buffer through as the same object.
     */
    @Override
    public ImageBuffer processPictureHeic(ImageBuffer inputImage, ExtraBundle extraBundle) {
        return inputImage;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer inputImage, ExtraBundle extraBundle) {
        return inputImage;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer inputImage, ExtraBundle extraBundle) {
        return inputImage;
    }
}
