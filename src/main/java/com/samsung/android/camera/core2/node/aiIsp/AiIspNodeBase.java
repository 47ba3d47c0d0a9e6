/*
 * Common parent for AI ISP nodes built on MultiFrameNodeBase. Its constructor forwards the id,
 * tag, crucial flag and optional callback straight to the multi-frame base. Its defaults make a
 * node do nothing to a picture: every process method returns its input buffer as is, and picture
 * dumping is switched off. A subclass that overrides none of them passes every format through
 * unchanged.
 */
package com.samsung.android.camera.core2.node.aiIsp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class AiIspNodeBase extends MultiFrameNodeBase {
    /**
     * Nothing is stored here; all four arguments go to MultiFrameNodeBase unchanged, and
     * nodeCallback may be null.
     */
    public AiIspNodeBase(@NonNull NodeId nodeId, @NonNull String APP_CALLBACK_TAG, boolean isCrucialNode, @Nullable MultiFrameNodeCallback nodeCallback) {
        super(nodeId, APP_CALLBACK_TAG, isCrucialNode, nodeCallback);
    }

    @Override
    public boolean needPictureDump() {
        // Returning false turns picture dumps off for every AI ISP node unless a subclass
        // overrides this.
        return false;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer jpegBuffer, @NonNull ExtraBundle extraBundle) {
        // The default processing is identity: the same buffer object comes back, so later nodes
        // see the input exactly as it arrived.
        return jpegBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer rawBuffer, @NonNull ExtraBundle extraBundle) {
        return rawBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer yuvBuffer, @NonNull ExtraBundle extraBundle) {
        return yuvBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer heicBuffer, @NonNull ExtraBundle extraBundle) {
        return heicBuffer;
    }
}
