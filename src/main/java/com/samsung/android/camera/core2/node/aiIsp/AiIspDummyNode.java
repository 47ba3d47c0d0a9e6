/*
 * AI ISP node that leaves every picture untouched: each of its four process methods, for JPEG,
 * RAW, YUV and HEIC, hands back the same ImageBuffer it received. It registers under
 * NodeId.NODE_DUMMY as a non-crucial node with no callback.
 */
package com.samsung.android.camera.core2.node.aiIsp;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class AiIspDummyNode extends AiIspNodeBase {
    private static final String AI_ISP_DUMMY_TAG = "AiIspDummyNode";

    @SuppressLint("WrongConstant")
    public AiIspDummyNode() {
        // Passes false for isCrucialNode and null for the callback, which the base constructor
        // accepts as @Nullable.
        super(NodeId.NODE_DUMMY, AI_ISP_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        // Returns the input reference itself, not a copy, so later stages receive the very buffer
        // passed in.
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }
}
