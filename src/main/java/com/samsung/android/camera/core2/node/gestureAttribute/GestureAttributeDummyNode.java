/*
 * A no-op gesture attribute node. Every override only logs a dummy-call message through
 * printDummyMethodCallingMessage. The getters return -1 and the setters ignore their argument, so
 * nothing is stored or sent anywhere.
 */
package com.samsung.android.camera.core2.node.gestureAttribute;

import com.samsung.android.camera.core2.util.CLog;

public class GestureAttributeDummyNode extends GestureAttributeNodeBase {
    private static final CLog.Tag GESTURE_ATTRIBUTE_DUMMY_TAG = new CLog.Tag(GestureAttributeDummyNode.class.getSimpleName());

    public GestureAttributeDummyNode() {
        // Node id -1 and this class's own log tag are passed to the base constructor.
        super(-1, GESTURE_ATTRIBUTE_DUMMY_TAG, false);
    }

    @Override
    public int getDeviceOrientation() {
        printDummyMethodCallingMessage("getDeviceOrientation");
        // -1 is the fixed answer for every getter here, so it never reflects a value given to the
        // matching setter.
        return -1;
    }

    @Override
    public void setDeviceOrientation(int orientation) {
        printDummyMethodCallingMessage("setDeviceOrientation");
    }

    @Override
    public int getGestureAttributeMode() {
        printDummyMethodCallingMessage("getGestureAttributeMode");
        return -1;
    }

    @Override
    public void setGestureAttributeMode(int mode) {
        printDummyMethodCallingMessage("setGestureAttributeMode");
    }

    @Override
    public long getInterval() {
        printDummyMethodCallingMessage("getInterval");
        return -1L;
    }

    @Override
    public void setInterval(long milliSeconds) {
        printDummyMethodCallingMessage("setInterval");
    }
}
