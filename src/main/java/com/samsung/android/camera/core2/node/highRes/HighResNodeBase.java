package com.samsung.android.camera.core2.node.highRes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * Base class for high-resolution picture node.
 */
public abstract class HighResNodeBase extends MultiFrameNodeBase {
    /**
     * Constructor
     *
     * @param nodeId       Node Id
     * @param tag          string tag for logging
     * @param needExecutor passed on to {@link MultiFrameNodeBase}
     * @param callback     callback
     */
    public HighResNodeBase(@NonNull NodeId nodeId, @NonNull String tag, boolean needExecutor, @Nullable MultiFrameNodeCallback callback) {
        // needExecutor and callback are forwarded as given. The callback may be null here, but the
        // Arc subclass rejects a null callback.
        super(nodeId, tag, needExecutor, callback);
    }

    /**
     * {@inheritDoc}
     *
     * @return {@code false}
     */
    @Override
    public boolean needPictureDump() {
        // Picture dumps are off for every high-res node unless a subclass overrides this.
        return false;
    }

    /**
     * {@inheritDoc}
     *
     * @param outputBuffer heic buffer
     * @return the given buffer, unchanged
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer outputBuffer, @NonNull ExtraBundle extraBundle) {
        // The format handlers default to pass-through, so a subclass only overrides the formats it
        // actually processes. The Arc subclass replaces only the YUV handler with real work.
        return outputBuffer;
    }

    /**
     * {@inheritDoc}
     *
     * @param outputBuffer jpeg buffer
     * @return the given buffer, unchanged
     */
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer outputBuffer, @NonNull ExtraBundle extraBundle) {
        return outputBuffer;
    }

    /**
     * {@inheritDoc}
     *
     * @param outputBuffer raw buffer
     * @return the given buffer, unchanged
     */
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer outputBuffer, @NonNull ExtraBundle extraBundle) {
        return outputBuffer;
    }

    /**
     * {@inheritDoc}
     *
     * @param outputBuffer yuv buffer
     * @return the given buffer, unchanged
     */
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer outputBuffer, @NonNull ExtraBundle extraBundle) {
        return outputBuffer;
    }
}
