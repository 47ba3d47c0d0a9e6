/*
 * Serves as the shared base for hexadeca SR nodes on top of MultiFrameNodeBase, forwarding id,
 * tag, enabled flag and callback to it unchanged. By default it turns off picture dumps and lets
 * every picture format pass through, since each of its four process methods returns the buffer it
 * was given, so a subclass overrides only the formats it handles.
 */
package com.samsung.android.camera.core2.node.hexadecaSr;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class HexadecaSrNodeBase extends MultiFrameNodeBase {
    /**
     * Subclasses such as the dummy node pass a null callback here.
     */
    public HexadecaSrNodeBase(NodeId id, String nodeTag, boolean enabled,
                              MultiFrameNodeCallback callback) {
        super(id, nodeTag, enabled, callback);
    }

    @Override
    public boolean needPictureDump() {
        return false;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        /* Not support RAW process */
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        /* Not support YUV process */
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        /* Not support JPEG process */
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        /* Not support HEIF process */
        return imageBuffer;
    }
}
