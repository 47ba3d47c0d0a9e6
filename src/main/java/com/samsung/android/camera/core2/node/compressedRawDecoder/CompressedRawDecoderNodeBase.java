/*
 * Abstract base for compressed-raw decoder nodes on top of Node. It supplies pass-through defaults
 * for all four picture formats and an empty reconfigure hook, so a subclass overrides only the
 * formats it actually decodes.
 */
package com.samsung.android.camera.core2.node.compressedRawDecoder;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class CompressedRawDecoderNodeBase extends Node {

    /**
     * Adds an error report to NodeCallback; SecCompressedRawDecoderNode calls onError with
     * Integer.MIN_VALUE when native decoding yields no buffer.
     */
    public interface CompressedRawDecoderNodeCallback extends NodeCallback {
        void onError(int errorCode);
    }

    public CompressedRawDecoderNodeBase(@NonNull NodeId nodeId, @NonNull String tag, boolean isValid) {
        super(nodeId, tag, isValid);
    }

    /**
     * No-op by default, so callers can pass a new capability to any decoder node without checking
     * its type.
     */
    public void reconfigure(@NonNull CamCapability camCapability) {

    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }
}
