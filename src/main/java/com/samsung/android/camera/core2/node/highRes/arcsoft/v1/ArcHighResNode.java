/*
 * Version-1 high-resolution picture node whose HEIC, JPEG and RAW handlers return the source
 * buffer unchanged, so those formats pass straight through. The constructor forwards a fixed node
 * id and tag, along with the caller's init parameters and callback, to ArcHighResNodeBase, and
 * every other behavior, YUV handling included, is inherited from there.
 */
package com.samsung.android.camera.core2.node.highRes.arcsoft.v1;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.highRes.arcsoft.ArcHighResNodeBase;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class ArcHighResNode extends ArcHighResNodeBase {

    /**
     * Evaluates once, at class load, to "V1/ArcHighResNode".
     */
    private static final String ARC_HIGH_RES_V1_TAG = "V1/" + ArcHighResNode.class.getSimpleName();

    public ArcHighResNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam, @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V1_HIGH_RES, ARC_HIGH_RES_V1_TAG, initParam, callback);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        // The same object comes back and the extra bundle is ignored.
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
