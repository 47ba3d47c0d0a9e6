/*
 * Shared parent for the low-light multi-frame nodes. Its constructor forwards id, tag, raw-chain
 * flag and optional callback to the multi-frame base. It also supplies pass-through defaults for
 * all four picture formats, so a subclass only needs to override the format it really processes,
 * as the YUV path does in the native implementation.
 */
package com.samsung.android.camera.core2.node.hifills;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class HifiLlsNodeBase extends MultiFrameNodeBase {
    public HifiLlsNodeBase(@NonNull NodeId id, @NonNull String tag, boolean isInputRawChainNeeded, @Nullable MultiFrameNodeCallback nodeCallback) {
        super(id, tag, isInputRawChainNeeded, nodeCallback);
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
