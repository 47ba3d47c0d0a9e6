/*
 * Abstract base for hybrid HDR multi-frame nodes that supplies pass-through defaults: the HEIC,
 * JPEG, YUV and RAW handlers each return their source buffer as given, and picture dumping is
 * reported as off. Subclasses hand the node id, tag, dump flag and callback through the
 * constructor to MultiFrameNodeBase and override only the formats they change.
 */
package com.samsung.android.camera.core2.node.hybridHdr;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class HybridHdrNodeBase extends MultiFrameNodeBase {

    public HybridHdrNodeBase(@NonNull NodeId nodeId, @NonNull String tag, boolean needToDump,
                             MultiFrameNodeCallback nodeCallback) {
        super(nodeId, tag, needToDump, nodeCallback);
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
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    /**
     * Returns false even when the constructor received needToDump true, unless a subclass
     * overrides it.
     */
    @Override
    public boolean needPictureDump() {
        return false;
    }
}
