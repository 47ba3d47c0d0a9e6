/*
 * No-op FR tracking node built with node id -1 and logging off; registerFace only reports the call
 * through printDummyMethodCallingMessage and stores nothing.
 */
package com.samsung.android.camera.core2.node.fRTracking;

import com.samsung.android.camera.core2.util.CLog;

public class FRTrackingDummyNode extends FRTrackingNodeBase {
    private static final CLog.Tag FR_TRACKING_DUMMY_TAG = new CLog.Tag("FRTrackingDummyNode");

    public FRTrackingDummyNode() {
        super(-1, FR_TRACKING_DUMMY_TAG, false);
    }

    @Override
    public void registerFace(int faceIndex) {
        printDummyMethodCallingMessage("registerFace");
    }
}
