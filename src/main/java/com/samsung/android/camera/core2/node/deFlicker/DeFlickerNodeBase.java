/*
 * Abstract de-flicker stage on top of the multi-frame node base. It forwards the node id, tag,
 * multi-frame flag and optional callback to the parent. It also gives each picture format a
 * default that returns the input buffer as is, so subclasses override only the formats they
 * actually process.
 */
package com.samsung.android.camera.core2.node.deFlicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * De-Flicker Node.
 */
public abstract class DeFlickerNodeBase extends MultiFrameNodeBase {
    public DeFlickerNodeBase(
            @NonNull NodeId nodeId,
            @NonNull String nodeTag,
            boolean isMultiFrameNode,
            @Nullable MultiFrameNodeCallback callback) {
        // The callback may be null here; the dummy node passes null, while the Arc subclass checks
        // for a non-null one.
        super(nodeId, nodeTag, isMultiFrameNode, callback);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle bundle) {
        // Do nothing
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle bundle) {
        // Do nothing
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle bundle) {
        // Do nothing
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle bundle) {
        // Do nothing
        return imageBuffer;
    }
}
