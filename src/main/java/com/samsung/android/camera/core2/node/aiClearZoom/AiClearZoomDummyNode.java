/*
 * No-op AI Clear Zoom node that returns each JPEG, HEIC, YUV or RAW picture as the same
 * ImageBuffer it received and ignores the extras. Its overrides match the pass-through defaults of
 * AiClearZoomNodeBase, so this node keeps returning its input even if those defaults change.
 */
package com.samsung.android.camera.core2.node.aiClearZoom;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class AiClearZoomDummyNode extends AiClearZoomNodeBase {
    private static final String AI_CLEAR_ZOOM_DUMMY_TAG = "AiClearZoomDummyNode";

    @SuppressLint("WrongConstant")
    public AiClearZoomDummyNode() {
        super(NodeId.NODE_DUMMY, AI_CLEAR_ZOOM_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle extras) {
        return input;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle extras) {
        return input;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer input, @NonNull ExtraBundle extra) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle extra) {
        return input;
    }
}
