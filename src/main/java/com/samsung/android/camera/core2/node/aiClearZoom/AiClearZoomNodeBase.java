/*
 * Common parent for AI Clear Zoom nodes over MultiFrameNodeBase. The constructor passes the id,
 * tag, one-handed-mode timeout flag and an optional callback to the parent. needPictureDump
 * reports false, and each of the four picture handlers returns its input buffer unchanged.
 * Subclasses need to override only the formats they process.
 */
package com.samsung.android.camera.core2.node.aiClearZoom;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class AiClearZoomNodeBase extends MultiFrameNodeBase {

    public AiClearZoomNodeBase(@NonNull NodeId id, @NonNull String tag, boolean skipTimeoutInOneHandedModeEnabled, @Nullable MultiFrameNodeCallback callback) {
        super(id, tag, skipTimeoutInOneHandedModeEnabled, callback);
    }

    /**
     * False by default, so a subclass must override this method to have its pictures dumped.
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
