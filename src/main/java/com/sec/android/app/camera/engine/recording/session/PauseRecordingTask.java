/*
 * Session task that pauses the recording session it is run on and reports exception type 6.
 */
package com.sec.android.app.camera.engine.recording.session;

import android.view.Surface;

import java.util.Map;

class PauseRecordingTask extends SessionTask {
    public PauseRecordingTask(Map<Surface, RecordingSession> sessions) {
        super(sessions);
    }

    @Override
    public int getExceptionType() {
        return 6;
    }

    @Override
    public void run(RecordingSession session) {
        session.pauseRecording();
    }
}
