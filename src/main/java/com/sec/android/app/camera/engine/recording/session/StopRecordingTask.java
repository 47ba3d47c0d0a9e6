/*
 * Stops every session in the map concurrently through SessionTask.
 */
package com.sec.android.app.camera.engine.recording.session;

import android.view.Surface;

import androidx.annotation.NonNull;

import java.util.Map;

class StopRecordingTask extends SessionTask {

    public StopRecordingTask(@NonNull Map<Surface, RecordingSession> recordingSessionMap) {
        super(recordingSessionMap);
    }

    @Override
    public void run(@NonNull RecordingSession recordingSession) {
        recordingSession.stopRecording();
    }

    @Override
    public int getExceptionType() {
        // Code passed to RecordingSessionException when any session fails to stop.
        return 5;
    }
}
