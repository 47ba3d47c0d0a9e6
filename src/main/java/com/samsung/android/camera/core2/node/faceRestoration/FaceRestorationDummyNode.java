/*
 * A placeholder face restoration node, built with id -1 and inactive, whose only override hands
 * its own method name to printDummyMethodCallingMessage and does not keep the degree.
 */
package com.samsung.android.camera.core2.node.faceRestoration;

import com.samsung.android.camera.core2.util.CLog;

public class FaceRestorationDummyNode extends FaceRestorationNodeBase {
    public static final CLog.Tag FACE_RESTORATION_DUMMY_TAG =
            new CLog.Tag(FaceRestorationDummyNode.class.getSimpleName());

    public FaceRestorationDummyNode() {
        super(-1, FACE_RESTORATION_DUMMY_TAG, false);
    }

    @Override
    public void setDeviceOrientation(int degree) {
        printDummyMethodCallingMessage("setDeviceOrientation");
    }

}
