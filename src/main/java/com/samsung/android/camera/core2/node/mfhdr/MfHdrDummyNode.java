/*
 * Supplies a multi-frame HDR node that changes no image: each of its four picture hooks, for YUV,
 * raw, HEIC and JPEG, hands back the same buffer it was given. The constructor fixes the node id,
 * the tag, a non-blocking flag and a null callback, so a caller needs no arguments to build one.
 */
package com.samsung.android.camera.core2.node.mfhdr;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class MfHdrDummyNode extends MfHdrNodeBase {
    private static final String MF_HDR_DUMMY_TAG = "MfHdrDummyNode";

    @SuppressLint("WrongConstant")
    public MfHdrDummyNode() {
        super(NodeId.NODE_DUMMY, MF_HDR_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        return buffer;
    }

}
