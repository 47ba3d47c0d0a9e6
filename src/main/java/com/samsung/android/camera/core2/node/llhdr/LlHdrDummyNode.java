/*
 * Supplies an LL-HDR node under the dummy node id that passes every picture through untouched.
 * Each of the four format handlers returns the same buffer it was given. The constructor asks the
 * base for non-sequential handling and gives it no multi-frame callback, which the base declares
 * nullable.
 */
package com.samsung.android.camera.core2.node.llhdr;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class LlHdrDummyNode extends LlHdrNodeBase {
    private static final String LL_HDR_DUMMY_TAG = "LlHdrDummyNode";

    @SuppressLint("WrongConstant")
    public LlHdrDummyNode() {
        super(NodeId.NODE_DUMMY, LL_HDR_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }
}
