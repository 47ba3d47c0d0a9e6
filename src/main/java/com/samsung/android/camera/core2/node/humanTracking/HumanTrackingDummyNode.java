/*
 * Implements every human tracking operation as a no-op that only logs which method was called, so
 * callers can use the node when no tracking is available.
 */
package com.samsung.android.camera.core2.node.humanTracking;

import com.samsung.android.camera.core2.util.CLog;

public class HumanTrackingDummyNode extends HumanTrackingNodeBase {
    private static final CLog.Tag HUMAN_TRACKING_DUMMY_TAG = new CLog.Tag("HumanTrackingDummyNode");

    public HumanTrackingDummyNode() {
        // Uses id -1 and passes false for immediate processing.
        super(-1, HUMAN_TRACKING_DUMMY_TAG, false);
    }

    @Override
    public int getDeviceOrientation() {
        printDummyMethodCallingMessage("getDeviceOrientation");
        // Fixed placeholder results: -1 for orientation here and 0 for the mode config below.
        return -1;
    }

    @Override
    public int getModeConfig() {
        printDummyMethodCallingMessage("getModeConfig");
        return 0;
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        printDummyMethodCallingMessage("setDeviceOrientation");
    }

    @Override
    public void setFrTrackingActivated(boolean frTrackingActivated) {
        printDummyMethodCallingMessage("setFrTrackingActivated");
    }

    @Override
    public void setModeConfig(int modeConfig) {
        printDummyMethodCallingMessage("setModeConfig");
    }
}
