/*
 * Passes every captured picture through unchanged. Each of the four format handlers (JPEG, HEIC,
 * YUV, RAW) returns the same ImageBuffer it was given and ignores the extras. The node therefore
 * fills the AEB HDR slot without adding any processing step.
 */
package com.samsung.android.camera.core2.node.aebHdr;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class AebHdrDummyNode extends AebHdrNodeBase {
    private static final String AEB_HDR_DUMMY_TAG = "AebHdrDummyNode";

    /**
     * Registers under NodeId.NODE_DUMMY with no callback and with the one-handed-mode timeout skip
     * turned off. The lint suppression covers this constructor only.
     */
    @SuppressLint("WrongConstant")
    public AebHdrDummyNode() {
        super(NodeId.NODE_DUMMY, AEB_HDR_DUMMY_TAG, false, null);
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
