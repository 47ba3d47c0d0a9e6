/*
 * Sets the defaults shared by SsHdr nodes on top of the multi-frame node base. Picture dumping is
 * switched off, and every picture hook returns its input buffer until a subclass overrides it, as
 * ArcSsHdrNodeBase does for YUV.
 */
package com.samsung.android.camera.core2.node.sshdr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class SsHdrNodeBase extends MultiFrameNodeBase {
    /**
     * Forwards all four arguments unchanged to MultiFrameNodeBase; the callback may be null.
     */
    public SsHdrNodeBase(@NonNull NodeId id, @NonNull String tag, boolean active, @Nullable MultiFrameNodeCallback cb) {
        super(id, tag, active, cb);
    }

    /**
     * SsHdr does not support picture dump.
     */
    @Override
    public boolean needPictureDump() {
        return false;
    }

    /**
     * Derived classes implement the actual SsHdr processing.
     */
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        return imageBuffer;
    }

    /**
     * Passes the buffer through unchanged.
     */
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        return imageBuffer;
    }

    /**
     * JPEG and HEIC inputs are passed through in the same way.
     */
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        return imageBuffer;
    }
}
