/*
 * A UwSR node that does no image work. It registers under the dummy node id, starts disabled and
 * has no callback. Every picture format handler returns its input unchanged.
 */
package com.samsung.android.camera.core2.node.uwSuperResolution;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class UwSRDummyNode extends UwSRNodeBase {
    private static final String UW_SUPER_RESOLUTION_DUMMY_TAG = "UwSRDummyNode";

    @SuppressLint("WrongConstant")
    public UwSRDummyNode() {
        // Passes false for the enabled flag and null for the callback, which the base constructor
        // marks as nullable.
        super(NodeId.NODE_DUMMY, UW_SUPER_RESOLUTION_DUMMY_TAG, false, null);
    }

    /**
     * Each of these overrides returns the very buffer object it was given and leaves extra
     * untouched, matching the inherited defaults.
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        return imageBuffer;
    }
}
