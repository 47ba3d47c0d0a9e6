/*
 * Common parent for AI ISP zoom nodes, built on the multi-frame node base. The constructor
 * forwards the id, tag, validity flag and optional callback to that base unchanged. By default the
 * node reports that no picture dump is needed and hands back each picture input as given for all
 * four formats, so a subclass overrides only the formats it actually transforms.
 */
package com.samsung.android.camera.core2.node.aiIspZoom;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class AiIspZoomNodeBase extends MultiFrameNodeBase {

    public AiIspZoomNodeBase(@NonNull NodeId nodeId, @NonNull String nodeTag, boolean isValid, @Nullable MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, isValid, callback);
    }

    @Override
    public boolean needPictureDump() {
        return false;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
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
