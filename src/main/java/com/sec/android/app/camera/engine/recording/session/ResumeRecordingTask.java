/*
 * Resumes all sessions in the map concurrently through SessionTask.
 */
package com.sec.android.app.camera.engine.recording.session;

import android.view.Surface;

import androidx.annotation.NonNull;

import java.util.Map;

class ResumeRecordingTask extends SessionTask {

    public ResumeRecordingTask(Map<Surface, RecordingSession> recordingSessionMap) {
        super(recordingSessionMap);
    }

    @Override
    public void run(@NonNull RecordingSession recordingSession) {
        recordingSession.resumeRecording();
    }

    @Override
    public int getExceptionType() {
        // Code passed to RecordingSessionException when any session fails to resume.
        return 7;
    }
}
