/*
 * Placeholder face-recognition node that meets the FaceRecognitionNodeBase contract without doing
 * any work: every overridden method only logs that a dummy method was called. It gives the base id
 * -1 and a 0x0 default size and never calls a NodeCallback.
 */
package com.samsung.android.camera.core2.node.faceRecognition;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FRFeatureDataRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class FaceRecognitionDummyNode extends FaceRecognitionNodeBase {
    private static final CLog.Tag FACE_RECOGNITION_DUMMY_TAG = new CLog.Tag(FaceRecognitionDummyNode.class.getSimpleName());

    public FaceRecognitionDummyNode() {
        super(-1, FACE_RECOGNITION_DUMMY_TAG, false, new Size(0, 0));
    }

    @Override
    public long getInterval() {
        printDummyMethodCallingMessage("getInterval");
        // Always -1, because setInterval stores nothing, so this value never changes.
        return -1;
    }

    @Override
    public void setInterval(long interval) {
        printDummyMethodCallingMessage("setInterval");
    }

    @Override
    protected void processCustomPreviewInternal(ImageBuffer buffer, ExtraBundle extraData) {
        printDummyMethodCallingMessage("processCustomPreviewInternal");
    }

    @Override
    public void requestFRFeatureData(FRFeatureDataRequest requestData) {
        printDummyMethodCallingMessage("requestFRFeatureData");
    }
}
