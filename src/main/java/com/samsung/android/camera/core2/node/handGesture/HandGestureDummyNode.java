/*
 * A no-op hand gesture node. Each override logs a dummy-call message; the getters return -1, the
 * setters ignore their input, and processBackgroundPreviewInternal does nothing with the frame.
 */
package com.samsung.android.camera.core2.node.handGesture;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

public class HandGestureDummyNode extends HandGestureNodeBase {
    private static final CLog.Tag TAG = new CLog.Tag(HandGestureDummyNode.class.getSimpleName());

    public HandGestureDummyNode() {
        // Passes node id -1, a 0x0 default buffer size and a 0 ms wait time to the base class.
        super(-1, TAG, false, new Size(0,0), 0L);
    }

    @Override
    public int getDeviceOrientation() {
        printDummyMethodCallingMessage("getDeviceOrientation");
        return -1;
    }

    @Override
    public void setDeviceOrientation(int orientation) {
        printDummyMethodCallingMessage("setDeviceOrientation");
    }

    @Override
    public long getInterval() {
        printDummyMethodCallingMessage("getInterval");
        // -1 is returned whatever interval was set.
        return -1;
    }

    @Override
    public void setInterval(long milliSeconds) {
        printDummyMethodCallingMessage("setInterval");
    }

    @Override
    protected void processBackgroundPreviewInternal(DirectBuffer buffer,
            ImageInfo info, ExtraBundle newExtraBundle) {
        // The buffer, its info and the extra bundle are all left untouched.
        printDummyMethodCallingMessage("processBackgroundPreviewInternal");
    }
}
