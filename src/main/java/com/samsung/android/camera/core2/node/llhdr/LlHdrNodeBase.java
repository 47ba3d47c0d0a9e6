/*
 * Forms the shared parent of the LL-HDR nodes by extending the multi-frame node base. Its
 * constructor forwards the id, tag, sequential flag and optional callback to that base unchanged.
 * The RAW, YUV, JPEG and HEIC handlers return the input buffer as is, so a subclass needs to
 * override only the formats it really transforms.
 */
package com.samsung.android.camera.core2.node.llhdr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class LlHdrNodeBase extends MultiFrameNodeBase {
    public LlHdrNodeBase(@NonNull NodeId nodeId, @NonNull String nodeTag, boolean needSequential,
            @Nullable MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, needSequential, callback);
    }

    /**
     * Default for every format: the buffer given is the buffer returned, with no copy made here.
     */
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
