/*
 * Stands in for an event-detection node when no detector is used. Each picture method hands back
 * the same buffer it received. The init, release, result-request and background-preview methods do
 * no work beyond passing their own method name to printDummyMethodCallingMessage. Nothing is kept
 * between calls, so the methods can be called in any order and any number of times.
 */
package com.samsung.android.camera.core2.node.eventDetection;

import com.samsung.android.camera.core2.util.CLog;
import android.annotation.SuppressLint;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

public class EventDetectDummyNode extends EventDetectNodeBase {

    private static final String EVENT_DETECTION_DUMMY_TAG = "EventDetectDummyNode";

    @SuppressLint("WrongConstant")
    public EventDetectDummyNode() {
        // Registers under the dummy node id with a 0x0 preview size, since this class never reads
        // a frame.
        super(NodeId.NODE_DUMMY.getId(), new CLog.Tag(EVENT_DETECTION_DUMMY_TAG), false, new Size(0, 0));
    }

    @Override
    public void initEventDetection() {
        printDummyMethodCallingMessage("initEventDetection");
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        return buffer;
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
    public void processBackgroundPreviewInternal(@NonNull byte[] inputBuffer, @NonNull ImageInfo imageInfo, @NonNull ExtraBundle inputExtra) {
        printDummyMethodCallingMessage("processBackgroundPreviewInternal");
    }
}
