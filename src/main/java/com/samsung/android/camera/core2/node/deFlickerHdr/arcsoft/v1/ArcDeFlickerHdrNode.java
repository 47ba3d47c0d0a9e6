/*
 * Binds the first version of the ArcSoft de-flicker HDR node to its own node id and forwards the
 * init parameters and callback to the shared ArcSoft base. YUV pictures reach the inherited
 * processing because processPictureYuv is not overridden here, while JPEG, RAW and HEIC inputs
 * come back as the same buffer.
 */
package com.samsung.android.camera.core2.node.deFlickerHdr.arcsoft.v1;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.deFlickerHdr.arcsoft.ArcDeFlickerHdrNodeBase;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class ArcDeFlickerHdrNode extends ArcDeFlickerHdrNodeBase {
    private static final String TAG = "V1/ArcDeFlickerHdrNode";

    /**
     * Constructor.
     */
    public ArcDeFlickerHdrNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam param, @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_SEC_V1_DE_FLICKER_HDR, TAG, param, callback);
    }

    /**
     * dummy entry point
     */
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) {
        // Returns the input buffer itself, so no copy is made and the caller still holds the same
        // src object.
        return src;
    }
    /**
     * dummy entry point
     */
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) {
        return src;
    }
    /**
     * dummy entry point
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) {
        return src;
    }
}
