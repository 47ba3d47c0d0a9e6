/*
 * Placeholder hybrid HDR node whose HEIC, JPEG, YUV and RAW handlers each return the source buffer
 * untouched. It can be built with no arguments because the constructor fixes the dummy node id,
 * its own class name as the tag, dumping off and a null callback.
 */
package com.samsung.android.camera.core2.node.hybridHdr;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class HybridHdrDummyNode extends HybridHdrNodeBase {

    private static final String HYBRID_HDR_DUMMY_TAG = HybridHdrDummyNode.class.getSimpleName();

    @SuppressLint("WrongConstant")
    public HybridHdrDummyNode() {
        // Passes false for needToDump and null for the multi-frame callback, so no caller-supplied
        // callback is ever held by this node.
        super(NodeId.NODE_DUMMY, HYBRID_HDR_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }
}
