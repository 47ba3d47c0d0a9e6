/*
 * Defers one of two video-saved dispatches on a RecordingManagerImpl, holding the manager and the
 * list of videos to pass along when it runs.
 */
package com.sec.android.app.camera.engine.recording;

import java.util.ArrayList;

public final class RecordingListTaskRunnable implements Runnable {
    public final int opcode;
    public final RecordingManagerImpl recordingManager;
    public final ArrayList videoList;

    public RecordingListTaskRunnable(RecordingManagerImpl recordingManagerImpl, ArrayList arrayList, int i) {
        this.opcode = i;
        this.recordingManager = recordingManagerImpl;
        this.videoList = arrayList;
    }

    @Override
    public final void run() {
        // Only opcode 0 selects the USB variant; every other value, including negatives,
        // dispatches the ordinary saved event with the same list.
        if (this.opcode != 0) {
            RecordingManagerImpl.dispatchVideoSaved(this.recordingManager, this.videoList);
        } else {
            RecordingManagerImpl.dispatchUsbVideoSaved(this.recordingManager, this.videoList);
        }
    }
}
