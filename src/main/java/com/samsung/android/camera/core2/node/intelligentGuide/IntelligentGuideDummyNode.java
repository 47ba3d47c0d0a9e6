/*
 * Placeholder intelligent-guide node with id -1 and availability false, whose overrides do no
 * work.
 */
package com.samsung.android.camera.core2.node.intelligentGuide;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.util.CLog;

public class IntelligentGuideDummyNode extends IntelligentGuideNodeBase {
    private static final CLog.Tag INTELLIGENT_GUIDE_DUMMY_TAG = new CLog.Tag(IntelligentGuideDummyNode.class.getSimpleName());

    public IntelligentGuideDummyNode() {
        super(-1, INTELLIGENT_GUIDE_DUMMY_TAG, false);
    }

    @Override
    public void setDeviceOrientation(int orientation) {
        printDummyMethodCallingMessage("setDeviceOrientation");
    }

    /**
     * Unlike setDeviceOrientation, this override does not even log the call; the capture result is
     * ignored.
     */
    @Override
    public void setLatestRepeatingCaptureResult(CaptureResult captureResult) {
    }
}
