/*
 * Session task that resumes recording on every session in the map in parallel; any failure ends in
 * a RecordingException of type 7.
 */
package com.sec.android.app.camera.engine.recordingsession;

import android.view.Surface;

import java.util.Map;

class ResumeRecordingTask extends SessionTask {

    public ResumeRecordingTask(Map<Surface, RecordingSession> recordingSessionMap) {
        super(recordingSessionMap);
    }

    @Override
    public int getExceptionType() {
        return 7;
    }

    @Override
    public void run(RecordingSession recordingSession) {
        recordingSession.resumeRecording();
    }
}
