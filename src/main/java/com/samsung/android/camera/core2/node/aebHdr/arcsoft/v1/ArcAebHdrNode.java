/*
 * Version-one AEB HDR node built on ArcAebHdrNodeBase and registered as
 * NodeId.NODE_ARC_V1_AEB_HDR. JPEG, HEIC and RAW pictures are returned untouched. YUV is not
 * overridden, so YUV pictures take whatever path ArcAebHdrNodeBase gives them.
 */
package com.samsung.android.camera.core2.node.aebHdr.arcsoft.v1;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.aebHdr.arcsoft.ArcAebHdrNodeBase;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class ArcAebHdrNode extends ArcAebHdrNodeBase {

    private static final String ARC_AEB_HDR_V1_TAG = "V1/ArcAebHdrNode";

    /**
     * Both the init parameters and the callback are required here. They go straight to
     * ArcAebHdrNodeBase together with the fixed id and tag.
     */
    public ArcAebHdrNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam node, @NonNull MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V1_AEB_HDR, ARC_AEB_HDR_V1_TAG, node, callback);
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle extras) {
        return input;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle extras) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle extra) {
        return input;
    }
}
