/*
 * Placeholder super-resolution RAW node. It is built disabled, with the dummy node id and no
 * callback, and its four picture handlers return the source buffer unchanged.
 */
package com.samsung.android.camera.core2.node.superResolutionRaw;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class SRRawDummyNode extends SRRawNodeBase {
    private static final String SUPER_RESOLUTION_RAW_DUMMY_TAG = SRRawDummyNode.class.getSimpleName();

    /**
     * Android lint's WrongConstant check is suppressed for this constructor. The false argument
     * creates the node disabled, and null leaves it without a node callback.
     */
    @SuppressLint("WrongConstant")
    public SRRawDummyNode() {
        super(NodeId.NODE_DUMMY, SUPER_RESOLUTION_RAW_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        return srcBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        return srcBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        return srcBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        return srcBuffer;
    }
}
