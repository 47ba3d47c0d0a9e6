/*
 * A face restoration node that does nothing: each picture format gets back the same buffer it was
 * given, and orientation updates are only reported, never stored.
 */
package com.samsung.android.camera.core2.node.faceRestoration;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class FaceRestoDummyNode extends FaceRestoNodeBase {
    public static final String FACE_RESTORATION_DUMMY_TAG = "FaceRestoDummyNode";

    /**
     * Builds with the dummy node id and reprocessing turned off; the lint suppression covers
     * passing NODE_DUMMY to the base constructor.
     */
    @SuppressLint("WrongConstant")
    public FaceRestoDummyNode() {
        super(NodeId.NODE_DUMMY, FACE_RESTORATION_DUMMY_TAG, false);
    }

    /**
     * Pass-through: the input buffer is returned unchanged, never null.
     */
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle originExtra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle originExtra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle originExtra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle originExtra) {
        return buffer;
    }

    @Override
    public void setDeviceOrientation(int orientation) {
        // Nothing is stored, so later processing cannot depend on the orientation.
        printDummyMethodCallingMessage("setDeviceOrientation");
    }
}
