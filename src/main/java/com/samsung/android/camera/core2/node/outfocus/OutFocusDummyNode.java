/*
 * Gives each OutFocusNodeBase operation a body that only logs the method name and returns a fixed
 * value: -1 for int results, null for object results. The class stays abstract, so a subclass must
 * still supply whatever MultiFrameNodeBase leaves abstract.
 */
package com.samsung.android.camera.core2.node.outfocus;

import android.hardware.camera2.CaptureResult;
import android.util.Size;

import com.samsung.android.camera.core2.util.CLog;

/**
 * Dummy definition for OutFocusNode. Every method only logs that it was called.
 */
public abstract class OutFocusDummyNode extends OutFocusNodeBase {
    private static final CLog.Tag OUTFOCUS_DUMMY_TAG = new CLog.Tag(OutFocusDummyNode.class.getSimpleName());

    public OutFocusDummyNode(DepthOutFocusInitParam initParam, NodeCallback callback) {
        // Both constructor arguments are discarded; the base gets node id -1 and no fake input.
        super(-1, OUTFOCUS_DUMMY_TAG, false);
    }

    public int getDeviceOrientation() {
        printDummyMethodCallingMessage("getDeviceOrientation");
        return -1;
    }

    public void setDeviceOrientation(int degree) {
        printDummyMethodCallingMessage("setDeviceOrientation");
    }

    public Size getPictureSize() {
        printDummyMethodCallingMessage("getPictureSize");
        return null;
    }

    public byte[] getSefData(int mode) {
        printDummyMethodCallingMessage("getSefData");
        return null;
    }

    public int prepareTakePicture(int cameraId, CaptureResult captureResult, boolean useSuperEis) {
        // The -1 returned here equals OUTFOCUS_ERR_AF numerically, so a caller that checks error
        // codes reads it as an AF error.
        printDummyMethodCallingMessage("prepareTakePicture");
        return -1;
    }

    public void setLensMoving(boolean lensMoving) {
        printDummyMethodCallingMessage("setLensMoving");
    }

    public void setSefData(byte[] writeFunc, int mode) {
        printDummyMethodCallingMessage("setSefData");
    }
}
