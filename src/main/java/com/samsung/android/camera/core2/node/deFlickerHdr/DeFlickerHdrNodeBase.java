package com.samsung.android.camera.core2.node.deFlickerHdr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * Base for de-flicker HDR nodes. Every picture entry point returns its source buffer as is, so a
 * subclass only overrides the formats it actually processes.
 */
public abstract class DeFlickerHdrNodeBase extends MultiFrameNodeBase {

    /**
     * Constructor, called by the derived class
     *
     * @param nodeId   Required, node id
     * @param nodeName Required, node name
     * @param useInput Required.
     * @param callback Optional. Callback for this node.
     */
    public DeFlickerHdrNodeBase(@NonNull NodeId nodeId, @NonNull String nodeName, boolean useInput,
                               @Nullable MultiFrameNodeCallback callback) {
        // useInput and callback go straight to MultiFrameNodeBase; callback may be null, as the
        // dummy node passes it.
        super(nodeId, nodeName, useInput, callback);
    }

    /**
     * Process picture. Can be overridden by subclass.
     *
     * @param src   Source picture
     * @param extra Extra data for this picture
     * @return picture
     */
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) {
        // The default hands back the same buffer object, not a copy; an override may return a
        // different buffer.
        return src;
    }

    /**
     * Process picture. Can be overridden by subclass.
     *
     * @param src   Source picture
     * @param extra Extra data for this picture
     * @return picture
     */
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) { return src; }

    /**
     * Process picture. Can be overridden by subclass.
     *
     * @param src   Source picture
     * @param extra Extra data for this picture
     * @return picture
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) { return src; }

    /**
     * Process picture. Can be overridden by subclass.
     *
     * @param src   Source picture
     * @param extra Extra data for this picture
     * @return picture
     */
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) { return src; }

    /**
     * Check whether the node needs picture dump.
     *
     * @return false, no picture dump is needed
     */
    @Override
    public boolean needPictureDump() {
        // Fixed to false for every subclass unless one overrides it; none of the subclasses here
        // does.
        return false;
    }
}
