/*
 * Shared parent for fusion high-res multi-frame nodes. Its constructor forwards id, tag, raw-chain
 * flag and optional callback unchanged to the multi-frame base. It also supplies pass-through
 * defaults: each format method returns its input buffer, and picture dumping is turned off, so a
 * subclass only overrides the formats it actually processes.
 */
package com.samsung.android.camera.core2.node.fusionHighRes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class FusionHighResNodeBase extends MultiFrameNodeBase {
    public FusionHighResNodeBase(@NonNull NodeId id, @NonNull String tag, boolean isInputRawChainNeeded, @Nullable
            MultiFrameNodeCallback nodeCallback) {
        super(id, tag, isInputRawChainNeeded, nodeCallback);
    }

    @Override
    public boolean needPictureDump() {
        return false;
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
