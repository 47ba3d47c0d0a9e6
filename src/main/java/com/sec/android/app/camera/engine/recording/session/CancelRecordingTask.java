/*
 * Session task that cancels recording on the RecordingSession it runs against, passing the
 * surface-to-session map to its base class and reporting 5 as its exception type.
 */
package com.sec.android.app.camera.engine.recording.session;

import android.view.Surface;

import java.util.Map;

class CancelRecordingTask extends SessionTask {
    public CancelRecordingTask(Map<Surface, RecordingSession> surfaceRecordingSessionMap) {
        super(surfaceRecordingSessionMap);
    }

    @Override
    public void run(RecordingSession recordingSession) {
        recordingSession.cancelRecording();
    }

    @Override
    public int getExceptionType() {
        return 5;
    }
}
