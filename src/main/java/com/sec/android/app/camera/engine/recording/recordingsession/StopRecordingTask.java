/*
 * Stops recording on every session in the map in parallel, using SessionTask. If any session's
 * stopRecording throws, execute raises TaskFailedException with code 5.
 */
package com.sec.android.app.camera.engine.recording.recordingsession;

import android.view.Surface;

import java.util.Map;

class StopRecordingTask extends SessionTask {
    public StopRecordingTask(Map<Surface, RecordingSession> recordingSessionMap) {
        super(recordingSessionMap);
    }

    /**
     * Code 5 is also the value CancelRecordingTask reports.
     */
    @Override // com.sec.android.app.camera.engine.recording.recordingsession.SessionTask
    public int getExceptionType() {
        return 5;
    }

    @Override // com.sec.android.app.camera.engine.recording.recordingsession.SessionTask
    public void run(RecordingSession session) {
        session.stopRecording();
    }
}
