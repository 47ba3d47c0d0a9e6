/*
 * Placeholder fusion high-res node that leaves every picture unchanged. Each of the four format
 * entry points (HEIC, JPEG, RAW, YUV) returns the buffer it was given, so the node can sit in a
 * pipeline without altering frames.
 */
package com.samsung.android.camera.core2.node.fusionHighRes;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class FusionHighResDummyNode extends FusionHighResNodeBase {
    private static final String FUSION_HIGH_RES_DUMMY_TAG = "FusionHighResDummyNode";

    @SuppressLint("WrongConstant")
    public FusionHighResDummyNode() {
        // Registers under the dummy node id with no input raw chain and no callback, so nothing
        // reports back to a listener.
        super(NodeId.NODE_DUMMY, FUSION_HIGH_RES_DUMMY_TAG, false, null);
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
