/*
 * Session task that pauses recording on every session in the map in parallel; any failure ends in
 * a RecordingException of type 6.
 */
package com.sec.android.app.camera.engine.recordingsession;

import android.view.Surface;

import java.util.Map;

class PauseRecordingTask extends SessionTask {

    public PauseRecordingTask(Map<Surface, RecordingSession> recordingSessionMap) {
        super(recordingSessionMap);
    }

    @Override
    public int getExceptionType() {
        return 6;
    }

    @Override
    public void run(RecordingSession recordingSession) {
        recordingSession.pauseRecording();
    }
}
