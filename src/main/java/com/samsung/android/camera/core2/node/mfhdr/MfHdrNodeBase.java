/*
 * Forms the shared parent of the multi-frame HDR nodes. It passes the node id, tag, blocking flag
 * and optional callback unchanged to MultiFrameNodeBase, and gives default picture hooks that
 * return the input buffer as is. A subclass overrides only the formats it treats differently, and
 * any format it leaves alone passes through untouched.
 */
package com.samsung.android.camera.core2.node.mfhdr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class MfHdrNodeBase extends MultiFrameNodeBase {

    public MfHdrNodeBase(@NonNull NodeId nodeId, @NonNull String tag, boolean isBlockingNode, @Nullable MultiFrameNodeCallback callback) {
        super(nodeId, tag, isBlockingNode, callback);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        return buffer;
    }
}
