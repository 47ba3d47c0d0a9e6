/*
 * Shared parent for AEB HDR nodes built on MultiFrameNodeBase. It forwards the node id, tag,
 * one-handed-mode timeout flag and optional callback to the parent unchanged. It turns picture
 * dumping off and gives every picture format a pass-through default that returns the input buffer
 * as is. Subclasses override only the formats they actually process.
 */
package com.samsung.android.camera.core2.node.aebHdr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class AebHdrNodeBase extends MultiFrameNodeBase {

    public AebHdrNodeBase(@NonNull NodeId id, @NonNull String tag, boolean skipTimeoutInOneHandedModeEnabled, @Nullable MultiFrameNodeCallback callback) {
        super(id, tag, skipTimeoutInOneHandedModeEnabled, callback);
    }

    /**
     * Because this returns false, a subclass gets no picture dump unless it overrides this method
     * itself.
     */
    @Override
    public boolean needPictureDump() {
        return false;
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
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer input, @NonNull ExtraBundle extra) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle extra) {
        return input;
    }
}
