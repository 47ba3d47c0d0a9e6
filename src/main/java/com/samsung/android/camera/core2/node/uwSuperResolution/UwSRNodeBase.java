/*
 * Abstract base for UwSR nodes, built on the multi-frame node base. The constructor forwards id,
 * tag, enabled flag and the optional callback unchanged. Picture dumps are turned off. Each of the
 * four format handlers returns its input buffer as is, so a subclass overrides only the formats it
 * really processes.
 */
package com.samsung.android.camera.core2.node.uwSuperResolution;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class UwSRNodeBase extends MultiFrameNodeBase {
    public UwSRNodeBase(@NonNull NodeId nodeId, @NonNull String nodeTag, boolean isNodeEnabled,
                        @Nullable MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, isNodeEnabled, callback);
    }

    /**
     * Returning false keeps every UwSR node out of picture dumps unless a subclass overrides this.
     */
    @Override
    public boolean needPictureDump() {
        return false;
    }

    /**
     * Default pass-through returns the same buffer object with extra unchanged; ArcUwSRNode
     * replaces only the YUV handler with real work.
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        return imageBuffer;
    }
}
