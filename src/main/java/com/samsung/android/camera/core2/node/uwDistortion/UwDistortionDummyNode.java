/*
 * Provides a placeholder ultra-wide distortion node that is created inactive under the dummy node
 * id. It returns every YUV, HEIC, raw and JPEG input unchanged, so a pipeline can keep a
 * distortion slot with no processing.
 */
package com.samsung.android.camera.core2.node.uwDistortion;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * Empty Node for Ultra Wide Distortion
 */
public class UwDistortionDummyNode extends UwDistortionNodeBase {

    private static final String UW_DISTORTION_DUMMY_TAG = "UwDistortionDummyNode";

    @SuppressLint("WrongConstant")
    public UwDistortionDummyNode() {
        // The node is built with isActive false, and its id is the generic dummy id rather than a
        // vendor distortion id.
        super(NodeId.NODE_DUMMY, UW_DISTORTION_DUMMY_TAG, false);
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

}
