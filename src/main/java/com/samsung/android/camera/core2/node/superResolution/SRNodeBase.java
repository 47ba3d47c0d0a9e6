/*
 * Common base for super-resolution nodes on top of MultiFrameNodeBase. It forwards its constructor
 * arguments unchanged and turns off picture dumps. It also gives every picture format hook a
 * default that returns the incoming buffer as is, so subclasses override only the formats they
 * really process, as ArcSRNodeBase does for YUV.
 */
package com.samsung.android.camera.core2.node.superResolution;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class SRNodeBase extends MultiFrameNodeBase {

    public SRNodeBase(@NonNull NodeId nodeId, @NonNull String tag, boolean useNative,
                      @Nullable MultiFrameNodeCallback callback) {
        super(nodeId, tag, useNative, callback);
    }

    /**
     * Returning false opts every SR node out of picture dumping unless a subclass overrides this.
     */
    @Override
    public boolean needPictureDump() {
        return false;
    }

    /**
     * Default for all four formats: no work is done and the input buffer is returned, so a
     * subclass that skips a format still passes frames along.
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exchanger) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exchanger) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exchanger) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exchanger) {
        return buffer;
    }
}
