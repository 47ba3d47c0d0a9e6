/*
 * Sets up the v2 native multi-frame HDR node with a reference frame and an exposure compensation
 * value. On the first input frame only, nativeCallSpecificCommand stores the reference index in
 * the inherited mRefFrameIndex and sends it, or sends -1 when none is found. Then, on every frame,
 * it converts the integer AE compensation from the capture result into EV and sends it as a float.
 * The HEIC, raw and JPEG hooks return their buffer unchanged.
 */
package com.samsung.android.camera.core2.node.mfhdr.arcsoft.v2;

import android.hardware.camera2.CaptureResult;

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
    private static final String ARC_MF_HDR_V2_TAG = "V2/ArcMfHdrNode";

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EV_COMPENSATION = new NativeNode.Command<Void>(105, Float.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_REF_FRAME_INDEX = new NativeNode.Command<Void>(108, Integer.class) {
    };

    public ArcMfHdrNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam, @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V2_MFHDR, ARC_MF_HDR_V2_TAG, initParam, callback);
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
                // A null index leaves the field at 0 but sends -1 to the native side.
                mRefFrameIndex = 0;
                nativeCall(NATIVE_COMMAND_SET_REF_FRAME_INDEX, -1);
            }
        }
        // A missing AE compensation value counts as 0 steps, so the float sent is 0.0.
        Integer evComp = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION))
                .orElse(0);
        // Compensation in the capture result is an integer count of steps, and multiplying it by
        // the device step gives the float that is sent. For example, 2 steps at a step of 1/3 give
        // about 0.667, and -3 steps at 1/2 give -1.5.
        float exposureCompensationStep = mCamCapability.controlCapability.getAeCompensationStep().floatValue();
        CLog.i(ARC_MF_HDR_V2_TAG, "nativeCallSpecificCommand: exposureCompensation=%d, exposureCompensationStep=%f", evComp, exposureCompensationStep);
        nativeCall(NATIVE_COMMAND_SET_EV_COMPENSATION, evComp * exposureCompensationStep);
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
