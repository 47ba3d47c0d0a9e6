/*
 * Stands in for a real de-flicker HDR node: it registers under the dummy node id and hands every
 * picture format straight back unchanged, so a pipeline can keep the node slot without doing any
 * de-flicker work.
 */
package com.samsung.android.camera.core2.node.deFlickerHdr;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class DeFlickerHdrDummyNode extends DeFlickerHdrNodeBase {
    private static final String DUMMY_TAG = "DeFlickerHdrDummyNode";
    /**
     * Constructor
     */
    @SuppressLint("WrongConstant")
    public DeFlickerHdrDummyNode(){
        // Passes false for useInput and a null callback, which the base constructor marks as
        // optional.
        super(NodeId.NODE_DUMMY, DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) {
        return src;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) {
        return src;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) { return src; }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) { return src; }
}
