/*
 * Placeholder tetraSR node that does no image work. It registers under the dummy node id with no
 * callback, and it hands every HEIC, JPEG, RAW and YUV picture back as the same buffer it was
 * given.
 */
package com.samsung.android.camera.core2.node.tetraSr;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class TetraSrDummyNode extends TetraSrNodeBase {
    private static final String TETRA_SR_DUMMY_TAG = "TetraSrDummyNode";

    @SuppressLint("WrongConstant")
    public TetraSrDummyNode() {
        // Passes false for the capture engine buffer flag and a null callback, which the base
        // constructor accepts as nullable.
        super(NodeId.NODE_DUMMY, TETRA_SR_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }
}
