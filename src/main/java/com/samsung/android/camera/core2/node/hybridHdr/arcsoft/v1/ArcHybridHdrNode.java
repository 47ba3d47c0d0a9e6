/*
 * Version-1 hybrid HDR node whose HEIC, JPEG and RAW handlers return the source buffer unchanged.
 * Its constructor passes the fixed node id NODE_ARC_V1_HYBRID_HDR and a version tag, together with
 * the caller's init parameters and callback, to ArcHybridHdrNodeBase, and YUV handling and all
 * remaining behavior are inherited from there.
 */
package com.samsung.android.camera.core2.node.hybridHdr.arcsoft.v1;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.hybridHdr.arcsoft.ArcHybridHdrNodeBase;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class ArcHybridHdrNode extends ArcHybridHdrNodeBase {

    /**
     * Resolves once, when the class loads, to "V1/ArcHybridHdrNode".
     */
    private static final String ARC_HYBRID_HDR_V1_TAG = "V1/" + ArcHybridHdrNode.class.getSimpleName();

    public ArcHybridHdrNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam, @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V1_HYBRID_HDR, ARC_HYBRID_HDR_V1_TAG, initParam, callback);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }
}
