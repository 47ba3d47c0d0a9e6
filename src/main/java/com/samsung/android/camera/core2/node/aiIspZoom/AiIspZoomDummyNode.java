/*
 * Stands in for an AI ISP zoom node that does no image work. It registers as NodeId.NODE_DUMMY
 * with the validity flag false and no callback. Each of the four picture paths (HEIC, JPEG, RAW,
 * YUV) returns the very buffer it was given, so a pipeline can hold this node in a zoom slot
 * without changing how it calls the node.
 */
package com.samsung.android.camera.core2.node.aiIspZoom;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class AiIspZoomDummyNode extends AiIspZoomNodeBase {
    private static final String AI_ISP_ZOOM_DUMMY_TAG = "AiIspZoomDummyNode";

    @SuppressLint("WrongConstant")
    public AiIspZoomDummyNode() {
        // The validity flag is false and the callback is null here, which the base constructor's
        // Nullable callback parameter allows.
        super(NodeId.NODE_DUMMY, AI_ISP_ZOOM_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        // The input reference itself is returned, not a copy; the JPEG, RAW and YUV overrides
        // below do the same.
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }
}
