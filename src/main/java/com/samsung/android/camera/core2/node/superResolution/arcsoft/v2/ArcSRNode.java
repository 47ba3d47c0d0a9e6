/*
 * Super-resolution node that sends per-capture values to its native engine and returns JPEG, HEIC
 * and RAW pictures unchanged. For each capture metadata passed to nativeCallSpecificCommand, it
 * reads the capture EV and the WDR sensitivity array. It uses defaults when either value is
 * missing and sends both in one native command.
 */
package com.samsung.android.camera.core2.node.superResolution.arcsoft.v2;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.superResolution.arcsoft.ArcSRNodeBase;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Optional;

public class ArcSRNode extends ArcSRNodeBase {

    /**
     * Native command 106 is declared with an int array followed by an int, and
     * nativeCallSpecificCommand passes its arguments in that same order.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO = new NativeNode.Command<Void>(
            106, int[].class, int.class){};

    /**
     * The tag is the simple class name with a V2/ prefix, so log lines read V2/ArcSRNode.
     */
    private static final String ARC_SUPER_RESOLUTION_V2_TAG = "V2/" + ArcSRNode.class.getSimpleName();

    public ArcSRNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam param, MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V2_SUPER_RESOLUTION, ARC_SUPER_RESOLUTION_V2_TAG, param, callback);
    }

    /**
     * Builds a new two-element array on each call, so a caller that edits the returned array
     * cannot change the default used by later captures.
     */
    private static int[] createDefaultCaptureInfo() {
        return new int[] { 99, 99 };
    }

    public static int[] getDefaultCaptureInfo() {
        return createDefaultCaptureInfo();
    }

    @Override
    public void nativeCallSpecificCommand(@NonNull CaptureMetadata metadata) {
        // A missing capture EV becomes 0, and a stored value that is not an Integer throws
        // ClassCastException at this cast.
        int captureEvValue = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.captureEv))
                .orElse(0);
        // orElseGet builds the default array only when the WDR sensitivity entry is absent.
        int[] captureInfo = Optional.ofNullable((int[]) SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.wdrSensitivity))
                .orElseGet(ArcSRNode::getDefaultCaptureInfo);

        nativeCall(NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO, captureInfo, captureEvValue);
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        // do nothing for jpeg.
        return srcBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        // do nothing for heic.
        return srcBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        // do nothing for raw.
        return srcBuffer;
    }
}
