/*
 * Session task that stops recording on each RecordingSession the SessionTask base hands to run,
 * and reports exception type 5 to that base.
 */
package com.sec.android.app.camera.engine.recordingsession;

import android.view.Surface;

import java.util.Map;

class StopRecordingTask extends SessionTask {

    public StopRecordingTask(Map<Surface, RecordingSession> sessionMap) {
        super(sessionMap);
    }

    @Override
    public int getExceptionType() {
        return 5;
    }

    @Override
    public void run(RecordingSession session) {
        session.stopRecording();
    }
}
