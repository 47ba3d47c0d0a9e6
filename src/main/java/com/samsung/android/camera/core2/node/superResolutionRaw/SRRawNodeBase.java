package com.samsung.android.camera.core2.node.superResolutionRaw;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * Default SR RAW behaviour: all four formats pass through and picture dump is off. Subclasses
 * override only what they actually process.
 */
public abstract class SRRawNodeBase extends MultiFrameNodeBase {

    /**
     * The callback may be null, as the dummy node passes.
     */
    public SRRawNodeBase(@NonNull NodeId nodeId, @NonNull String nodeTag, boolean isEnabled,
                         @Nullable MultiFrameNodeCallback nodeCallback) {
        super(nodeId, nodeTag, isEnabled, nodeCallback);
    }

    /**
     * Returns false unconditionally, so no SR RAW node dumps pictures unless it overrides this.
     */
    @Override
    public boolean needPictureDump() {
        // the SR RAW base node does no picture dump.
        return false;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        // SR RAW do not process YUV image buffer
        return srcBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        // SR RAW do not process JPEG image buffer
        return srcBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        // SR RAW do not process HEIC image buffer
        return srcBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        // SR RAW do not process RAW image buffer
        return srcBuffer;
    }
}
