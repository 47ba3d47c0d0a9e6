/*
 * Pipeline node that hands every HEIC, JPEG, RAW and YUV picture back unchanged, so a de-flicker
 * slot can be filled without doing any processing. It registers as a single-frame node with no
 * multi-frame callback.
 */
package com.samsung.android.camera.core2.node.deFlicker;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * Dummy node.
 */
public class DeFlickerDummyNode extends DeFlickerNodeBase {
    private static final String DE_FLICKER_DUMMY_TAG = "DeFlickerDummyNode";

    @SuppressLint("WrongConstant")
    public DeFlickerDummyNode() {
        // Passes false for the multi-frame flag and null for the callback, which the base
        // constructor declares as nullable.
        super(NodeId.NODE_DUMMY, DE_FLICKER_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle bundle) {
        // pass-through
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle bundle) {
        // pass-through
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle bundle) {
        // pass-through
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle bundle) {
        // pass-through
        return imageBuffer;
    }
}
