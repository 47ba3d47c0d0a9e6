/*
 * A pass-through super-resolution node: it registers as NodeId.NODE_DUMMY with useNative false and
 * no callback, and all four picture format hooks hand back the incoming buffer unchanged, so a
 * pipeline can hold an SR slot that does no image work.
 */
package com.samsung.android.camera.core2.node.superResolution;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class SRDummyNode extends SRNodeBase {
    private static final String SUPER_RESOLUTION_DUMMY_TAG = "SRDummyNode";

    @SuppressLint("WrongConstant")
    public SRDummyNode() {
        // Passes false for useNative and a null callback, which the base constructor allows
        // through its @Nullable parameter.
        super(NodeId.NODE_DUMMY, SUPER_RESOLUTION_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exchanger) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exchanger) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exchanger) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exchanger) {
        return buffer;
    }
}
