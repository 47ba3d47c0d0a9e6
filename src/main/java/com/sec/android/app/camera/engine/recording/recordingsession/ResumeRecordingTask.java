/*
 * Resumes recording on every session in the map in parallel, using SessionTask. If any session's
 * resumeRecording throws, execute raises TaskFailedException with code 7.
 */
package com.sec.android.app.camera.engine.recording.recordingsession;

import android.view.Surface;

import java.util.Map;

class ResumeRecordingTask extends SessionTask {
    public ResumeRecordingTask(Map<Surface, RecordingSession> recordingSessionMap) {
        super(recordingSessionMap);
    }

    /**
     * Exception code handed to TaskFailedException when at least one session fails to resume.
     */
    @Override // com.sec.android.app.camera.engine.recording.recordingsession.SessionTask
    public int getExceptionType() {
        return 7;
    }

    @Override // com.sec.android.app.camera.engine.recording.recordingsession.SessionTask
    public void run(RecordingSession session) {
        session.resumeRecording();
    }
}
