/*
 * Pauses recording on every session in the map in parallel, using SessionTask. If any session's
 * pauseRecording throws, execute raises TaskFailedException with code 6.
 */
package com.sec.android.app.camera.engine.recording.recordingsession;

import android.view.Surface;

import java.util.Map;

class PauseRecordingTask extends SessionTask {
    public PauseRecordingTask(Map<Surface, RecordingSession> recordingSessionMap) {
        super(recordingSessionMap);
    }

    /**
     * Exception code handed to TaskFailedException when at least one session fails to pause.
     */
    @Override // com.sec.android.app.camera.engine.recording.recordingsession.SessionTask
    public int getExceptionType() {
        return 6;
    }

    @Override // com.sec.android.app.camera.engine.recording.recordingsession.SessionTask
    public void run(RecordingSession session) {
        session.pauseRecording();
    }
}
