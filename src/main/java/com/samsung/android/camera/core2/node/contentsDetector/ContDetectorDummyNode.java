/*
 * A placeholder content-detector node built with the dummy node id and isValid false. Each of the
 * four process methods returns its input picture unchanged, so placing it in a pipeline leaves
 * images as they were.
 */
package com.samsung.android.camera.core2.node.contentsDetector;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class ContDetectorDummyNode extends ContDetectorNodeBase {
    private static final String CONT_DETECTOR_DUMMY_TAG = "ContDetectorDummyNode";

    @SuppressLint("WrongConstant")
    public ContDetectorDummyNode() {
        // The false argument is the isValid flag passed on through the base class to Node.
        super(NodeId.NODE_DUMMY, CONT_DETECTOR_DUMMY_TAG, false);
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
