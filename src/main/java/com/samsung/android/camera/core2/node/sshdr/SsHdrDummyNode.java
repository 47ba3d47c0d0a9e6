/*
 * Stands in for the SsHdr node with a pass-through: each of the four picture hooks hands back its
 * input buffer, and the inherited needPictureDump still reports false.
 */
package com.samsung.android.camera.core2.node.sshdr;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class SsHdrDummyNode extends SsHdrNodeBase {
    private static final String SS_HDR_DUMMY_TAG = "SsHdrDummyNode";

    @SuppressLint("WrongConstant")
    public SsHdrDummyNode() {
        // Built inactive and with no multi-frame callback, which the base constructor accepts
        // because its callback parameter is nullable.
        super(NodeId.NODE_DUMMY, SS_HDR_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        return imageBuffer;
    }
}
