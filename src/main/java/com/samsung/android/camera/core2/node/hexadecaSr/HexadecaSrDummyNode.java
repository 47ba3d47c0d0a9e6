/*
 * Builds a hexadeca SR node that is created disabled, with the dummy node id and no callback, and
 * that hands every RAW, YUV, JPEG or HEIC picture back unchanged.
 */
package com.samsung.android.camera.core2.node.hexadecaSr;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class HexadecaSrDummyNode extends HexadecaSrNodeBase {
    private static final String HEXADECA_SR_DUMMY_TAG = "HexadecaSrDummyNode";

    public HexadecaSrDummyNode() {
        // Passes false for the enabled flag and a null callback, so this node has no
        // MultiFrameNodeCallback of its own.
        super(NodeId.NODE_DUMMY, HEXADECA_SR_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        // Returns the very buffer it received and ignores the extra bundle, as the other three
        // format methods also do.
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        return imageBuffer;
    }
}
