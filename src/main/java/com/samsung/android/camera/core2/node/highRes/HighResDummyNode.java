/*
 * A pass-through high-resolution node registered under NodeId.NODE_DUMMY: for each of the four
 * picture formats (HEIC, JPEG, RAW, YUV) it returns the incoming buffer as is, so the pipeline can
 * hold a high-res node that leaves pictures untouched.
 */
package com.samsung.android.camera.core2.node.highRes;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class HighResDummyNode extends HighResNodeBase {
    private static final String HIGH_RES_DUMMY_TAG = "HighResDummyNode";

    @SuppressLint("WrongConstant")
    public HighResDummyNode() {
        // Passes false for needExecutor and a null callback, since every process method returns at
        // once and never reports errors.
        super(NodeId.NODE_DUMMY, HIGH_RES_DUMMY_TAG, false, null);
    }

    /**
     * {@inheritDoc}
     *
     * @return the given buffer, unchanged
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer outputBuffer, @NonNull ExtraBundle extraBundle) {
        // The same buffer object is handed back, so the caller keeps ownership and sees no copy.
        return outputBuffer;
    }

    /**
     * {@inheritDoc}
     *
     * @return the given buffer, unchanged
     */
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer outputBuffer, @NonNull ExtraBundle extraBundle) {
        return outputBuffer;
    }

    /**
     * {@inheritDoc}
     *
     * @return the given buffer, unchanged
     */
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer outputBuffer, @NonNull ExtraBundle extraBundle) {
        return outputBuffer;
    }

    /**
     * {@inheritDoc}
     *
     * @return the given buffer, unchanged
     */
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer outputBuffer, @NonNull ExtraBundle extraBundle) {
        return outputBuffer;
    }
}
