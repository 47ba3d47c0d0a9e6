/*
 * A pass-through AI high-res node with no multi-frame callback, registered under the dummy node
 * id. Each of its four picture handlers returns the incoming buffer unchanged and never reads the
 * extra bundle.
 */
package com.samsung.android.camera.core2.node.aiHighRes;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class AiHighResDummyNode extends AiHighResNodeBase {
    private static final String AI_HIGH_RES_DUMMY_TAG = "AiHighResDummyNode";

    @SuppressLint({"WrongConstant"})
    public AiHighResDummyNode() {
        // The boolean base argument is false and the callback is null, so no multi-frame callback
        // is attached.
        super(NodeId.NODE_DUMMY, AI_HIGH_RES_DUMMY_TAG, false, null);
    }

    @Override // com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        // Returns the same buffer object, so the caller gets its own input back and not a new
        // buffer.
        return imageBuffer;
    }

    @Override // com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override // com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override // com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }
}
