/*
 * Placeholder low-light node that passes every picture through unchanged. It registers under the
 * dummy node id with no raw chain and no callback. Each of the four format methods returns its
 * input buffer as is.
 */
package com.samsung.android.camera.core2.node.hifills;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class HifiLlsDummyNode extends HifiLlsNodeBase {
    private static final String HIFILLS_DUMMY_TAG = "HifiLlsDummyNode";

    @SuppressLint("WrongConstant")
    public HifiLlsDummyNode() {
        super(NodeId.NODE_DUMMY, HIFILLS_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer inOut, @NonNull ExtraBundle eInOut) {
        return inOut;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer inOut, @NonNull ExtraBundle eInOut) {
        return inOut;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer inOut, @NonNull ExtraBundle eInOut) {
        return inOut;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer inOut, @NonNull ExtraBundle eInOut) {
        return inOut;
    }
}
