/*
 * Implements the face landmark node methods without doing any face processing. Every override
 * except setLatestRepeatingCaptureResult only calls printDummyMethodCallingMessage with its own
 * method name. The getters then return -1. No state is kept, so values passed to the setters are
 * dropped, and later getter calls still return -1.
 */
package com.samsung.android.camera.core2.node.faceLandmark;

import android.hardware.camera2.CaptureResult;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

public class FaceLandmarkDummyNode extends FaceLandmarkNodeBase {
    private static final CLog.Tag FACE_LANDMARK_DUMMY_TAG = new CLog.Tag("FaceLandmarkDummyNode");

    @Override
    public int getDeviceOrientation() {
        printDummyMethodCallingMessage("getDeviceOrientation");
        return -1;
    }

    @Override
    public int getFaceLandmarkMode() {
        printDummyMethodCallingMessage("getFaceLandmarkMode");
        return -1;
    }

    @Override
    public int getFaceLandmarkType() {
        printDummyMethodCallingMessage("getFaceLandmarkType");
        return -1;
    }

    @Override
    public void processBackgroundPreviewInternal(DirectBuffer image, ImageInfo frameInfo, ExtraBundle extraBundle) {
        printDummyMethodCallingMessage("processBackgroundPreviewInternal");
    }

    @Override
    public void setDeviceOrientation(int rotation) {
        printDummyMethodCallingMessage("setDeviceOrientation");
    }

    @Override
    public void setFaceLandmarkMode(int mode) {
        printDummyMethodCallingMessage("setFaceLandmarkMode");
    }

    @Override
    public void setFaceLandmarkType(int type) {
        printDummyMethodCallingMessage("setFaceLandmarkType");
    }

    @Override
    public void setLatestRepeatingCaptureResult(CaptureResult captureResult) {}

    /**
     * Uses tag id -1, debug off and a 0x0 preview size, because processBackgroundPreviewInternal
     * never reads the frame.
     */
    public FaceLandmarkDummyNode() {
        super(-1, FACE_LANDMARK_DUMMY_TAG, false, new Size(0, 0));
    }
}
