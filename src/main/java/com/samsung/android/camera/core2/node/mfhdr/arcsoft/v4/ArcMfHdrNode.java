/*
 * Sets up the v4 native multi-frame HDR node with a ZSL flag, a reference frame and a capture EV.
 * On the first input frame, nativeCallSpecificCommand derives the dynamic shot mode from the
 * dynamicShotHint result and sets ZSL true only for modes 20 and 29. It sends that flag and then
 * the reference index. On every frame it then sends the captureEv result as an integer. The HEIC,
 * raw and JPEG hooks return their buffer unchanged.
 */
package com.samsung.android.camera.core2.node.mfhdr.arcsoft.v4;

import androidx.annotation.NonNull;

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

import java.util.Optional;

public class ArcMfHdrNode extends ArcMfHdrNodeBase {
    private static final String ARC_MFHDR_V4_TAG = "V4/ArcMfHdrNode";

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ZSL_TYPE = new NativeNode.Command<Void>(106, Boolean.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CAPTURE_EV = new NativeNode.Command<Void>(107, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_REF_FRAME_INDEX = new NativeNode.Command<Void>(108, Integer.class) {
    };


    public ArcMfHdrNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam, @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V4_MFHDR, ARC_MFHDR_V4_TAG, initParam, callback);
    }

    @Override
    public void nativeCallSpecificCommand(@NonNull CaptureMetadata metadata, @NonNull ExtraBundle extraBundle) {
        // ZSL type and reference frame are set once, on the first input frame
        if (getCurrentInputCount() == 1) {

            int dynamicShotHintMode = DynamicShotUtils.getDsMode(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.dynamicShotHint));
            // Any other mode leaves the flag false; the log prints the mode in hex, so mode 29
            // appears as 0x1D.
            boolean isZslType = false;
            // dynamic shot modes 0x14 and 0x1D use ZSL frames
            if (dynamicShotHintMode == 20) {
                isZslType = true;
            } else if (dynamicShotHintMode == 29) {
                isZslType = true;
            }
            CLog.i(ARC_MFHDR_V4_TAG, "NATIVE_COMMAND_SET_ZSL_TYPE: dsMode=0x%X, isZslType=%b", dynamicShotHintMode, isZslType);
            nativeCall(NATIVE_COMMAND_SET_ZSL_TYPE, isZslType);

            // A missing reference index becomes 0 both in mRefFrameIndex and in the value sent, so
            // the native side never gets -1 from this class, and no index is logged.
            mRefFrameIndex = Optional.ofNullable(DynamicShotUtils.getRefFrameIndex(metadata, extraBundle)).orElse(0);
            nativeCall(NATIVE_COMMAND_SET_REF_FRAME_INDEX, mRefFrameIndex);
        }
        // This is sent on every frame, not just the first. A missing captureEv result counts as 0,
        // so a frame with value -2 sends -2 and a frame without one sends 0.
        Integer captureEv = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.captureEv)).orElse(0);
        CLog.i(ARC_MFHDR_V4_TAG, "nativeCallSpecificCommand: captureEv = %d", captureEv);
        nativeCall(NATIVE_COMMAND_SET_CAPTURE_EV, captureEv);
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
