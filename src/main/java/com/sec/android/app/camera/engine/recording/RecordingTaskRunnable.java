/*
 * Wraps a call to one of ten static RecordingManagerImpl routines in a Runnable, so the manager's
 * recording events, errors and notifications can be queued and run later. The opcode chosen at
 * construction selects the routine, and the manager reference is the only argument each routine
 * receives.
 */
package com.sec.android.app.camera.engine.recording;

public final class RecordingTaskRunnable implements Runnable {
    public final int opcode;
    public final RecordingManagerImpl recordingManager;

    public RecordingTaskRunnable(RecordingManagerImpl recordingManagerImpl, int i) {
        this.opcode = i;
        this.recordingManager = recordingManagerImpl;
    }

    @Override
    public final void run() {
        // Values 0 to 8 map one to one onto the cases below, and the mapping is purely positional,
        // so a caller must build the runnable with the exact number of the routine it wants.
        switch (this.opcode) {
            case 0:
                RecordingManagerImpl.runNotEnoughSpaceError(this.recordingManager);
                return;
            case 1:
                RecordingManagerImpl.runRecordingCancelledTasks(this.recordingManager);
                return;
            case 2:
                RecordingManagerImpl.runRecordingStoppedFeedback(this.recordingManager);
                return;
            case 3:
                RecordingManagerImpl.runRecordingStoppedTasks(this.recordingManager);
                return;
            case 4:
                RecordingManagerImpl.runRecordingPausedNotify(this.recordingManager);
                return;
            case 5:
                RecordingManagerImpl.runRecordingResumedNotify(this.recordingManager);
                return;
            case 6:
                RecordingManagerImpl.runRecordingStartedTasks(this.recordingManager);
                return;
            case 7:
                RecordingManagerImpl.runNoHardwareResourceError(this.recordingManager);
                return;
            case 8:
                RecordingManagerImpl.notifyMediaRecorderPrepared(this.recordingManager);
                return;
            // Any opcode outside 0 to 8, not only 9, runs the background recording stopped tasks.
            default:
                RecordingManagerImpl.runBackgroundRecordingStoppedTasks(this.recordingManager);
                return;
        }
    }
}
