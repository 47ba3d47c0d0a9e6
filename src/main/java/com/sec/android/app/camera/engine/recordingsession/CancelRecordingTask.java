/*
 * Session task that cancels recording on every session in the map in parallel; any failure ends in
 * a RecordingException of type 5.
 */
package com.sec.android.app.camera.engine.recordingsession;

import android.view.Surface;

import java.util.Map;

class CancelRecordingTask extends SessionTask {

    public CancelRecordingTask(Map<Surface, RecordingSession> recordingSessionMap) {
        super(recordingSessionMap);
    }

    @Override
    public int getExceptionType() {
        return 5;
    }

    @Override
    public void run(RecordingSession recordingSession) {
        recordingSession.cancelRecording();
    }

}
