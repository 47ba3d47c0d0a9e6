/*
 * Passes HEIC, JPEG, RAW and YUV pictures through unchanged. Each process method returns the
 * buffer it was given and ignores the destination bundle. The constructor only registers the node
 * under the NODE_DUMMY id with its own log tag.
 */
package com.samsung.android.camera.core2.node.midHighRes;

import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class MidHighResDummyNode extends MidHighResNodeBase {
    private static final String MID_HIGHRES_DUMMY_TAG = "MidHighResDummyNode";

    public MidHighResDummyNode() {
        super(NodeId.NODE_DUMMY.getId(), new CLog.Tag(MID_HIGHRES_DUMMY_TAG), false);
    }

    /**
     * The caller receives its own input object, so any later change the caller makes to it also
     * changes this node's output.
     */
    @Override
    public ImageBuffer processPictureHeic(ImageBuffer src, ExtraBundle dstExtraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer src, ExtraBundle dstExtraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer src, ExtraBundle dstExtraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer src, ExtraBundle dstExtraBundle) {
        return src;
    }
}
