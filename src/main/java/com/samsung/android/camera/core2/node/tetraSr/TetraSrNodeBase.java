/*
 * Common base for tetraSR multi-frame nodes. It forwards construction to the multi-frame base and
 * turns off picture dumps. Each of the four picture formats gets a default that returns the input
 * buffer untouched, so subclasses override only the formats they actually process.
 */
package com.samsung.android.camera.core2.node.tetraSr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * NodeBase class for tetraSR
 *
 * @see MultiFrameNodeBase
 */
public abstract class TetraSrNodeBase extends MultiFrameNodeBase {
    /**
     * The callback is nullable here, so subclasses without a callback, such as the dummy node, can
     * pass null.
     */
    public TetraSrNodeBase(@NonNull NodeId nodeId, @NonNull String nodeTag,
                           boolean useCaptureEngineBuffer, @Nullable MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, useCaptureEngineBuffer, callback);
    }

    /**
     * Reports false for every tetraSR node unless a subclass overrides it.
     */
    @Override
    public boolean needPictureDump() {
        return false;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }
}
