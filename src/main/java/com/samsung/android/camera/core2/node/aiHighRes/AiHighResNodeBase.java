/*
 * An abstract layer over the multi-frame node base that passes its constructor arguments through
 * unchanged. It gives subclasses no-op defaults: a model-loading hook that does nothing, and four
 * picture handlers that return their input.
 */
package com.samsung.android.camera.core2.node.aiHighRes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class AiHighResNodeBase extends MultiFrameNodeBase {
    /**
     * Hands all four arguments straight to the multi-frame base, and the callback may be null.
     */
    public AiHighResNodeBase(@NonNull NodeId nodeId, @NonNull String str, boolean z, @Nullable MultiFrameNodeCallback multiFrameNodeCallback) {
        super(nodeId, str, z, multiFrameNodeCallback);
    }

    /**
     * This hook is empty here, and the native-backed subclass overrides it to send a model-load
     * command.
     */
    public void loadDummyModel() {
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
