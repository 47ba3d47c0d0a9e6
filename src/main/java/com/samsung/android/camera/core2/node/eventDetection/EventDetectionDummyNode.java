/*
 * Implements every event-detection entry point without doing any detection work: each override
 * only passes its own method name to printDummyMethodCallingMessage and sends no native command.
 */
package com.samsung.android.camera.core2.node.eventDetection;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageInfo;

public class EventDetectionDummyNode extends EventDetectionNodeBase {

    private static final CLog.Tag EVENTDETECTION_DUMMY_TAG = new CLog.Tag(EventDetectionDummyNode.class.getSimpleName());

    public EventDetectionDummyNode() {
        // The base receives uid -1, a node that is not always running, and a 0x0 size, since this
        // node never handles real frames.
        super(-1, EVENTDETECTION_DUMMY_TAG, false, new Size(0, 0));
    }

    @Override
    public void initEventDetection() {
        printDummyMethodCallingMessage("initEventDetection");
    }

    @Override
    public void releaseEventDetection() {
        printDummyMethodCallingMessage("releaseEventDetection");
    }

    @Override
    public void requestEventDetectionResult() {
        printDummyMethodCallingMessage("requestEventDetectionResult");
    }

    @Override
    protected void processBackgroundPreviewInternal(final byte[] bytes, final ImageInfo info, final ExtraBundle extraBundle) {
        printDummyMethodCallingMessage("processBackgroundPreviewInternal");
    }
}
