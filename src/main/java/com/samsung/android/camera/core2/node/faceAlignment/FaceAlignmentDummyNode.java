/*
 * No-op face alignment node with node id -1, logging off and a 0x0 preview size. Each override
 * only reports its own name through printDummyMethodCallingMessage. Setters store nothing, and the
 * getters for device orientation, alignment type and interval return -1 whatever was set before.
 * Callers therefore cannot read back any value they set.
 */
package com.samsung.android.camera.core2.node.faceAlignment;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

public class FaceAlignmentDummyNode extends FaceAlignmentNodeBase {
    private static final CLog.Tag FACE_ALIGNMENT_DUMMY_TAG = new CLog.Tag("FaceAlignmentDummyNode");

    public FaceAlignmentDummyNode() {
        super(-1, FACE_ALIGNMENT_DUMMY_TAG, false, new Size(0, 0));
    }

    @Override
    public int getDeviceOrientation() {
        printDummyMethodCallingMessage("getDeviceOrientation");
        return -1;
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        printDummyMethodCallingMessage("setDeviceOrientation");
    }

    @Override
    public int getFaceAlignmentType() {
        printDummyMethodCallingMessage("getFaceAlignmentType");
        return -1;
    }

    @Override
    public void setFaceAlignmentType(int type) {
        printDummyMethodCallingMessage("setFaceAlignmentType");
    }

    @Override
    public long getInterval() {
        printDummyMethodCallingMessage("getInterval");
        return -1;
    }

    @Override
    public void setInterval(long interval) {
        printDummyMethodCallingMessage("setInterval");
    }

    /**
     * Preview buffers handed to this node are not processed and produce no port output or
     * callback.
     */
    @Override
    public void processBackgroundPreviewInternal(DirectBuffer in, ImageInfo imageInfo, ExtraBundle extraData) {
        printDummyMethodCallingMessage("processBackgroundPreviewInternal");
    }
}
