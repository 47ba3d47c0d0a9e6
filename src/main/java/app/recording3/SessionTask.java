/*
 * Wraps a state handler and a session as a Callable that runs the handler on that session. It
 * returns 0 on success and -1 after logging any RuntimeException, so a failing task reports a
 * value instead of throwing.
 */
package app.recording3;

import android.util.Log;

import app.state.StateHandler2;

import java.util.concurrent.Callable;

public final class SessionTask implements Callable {
    public final StateHandler2 task;
    public final RecordingSession session;

    public SessionTask(StateHandler2 stateHandler2, RecordingSession recordingSession) {
        this.task = stateHandler2;
        this.session = recordingSession;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        try {
            this.task.handle(this.session);
            return 0;
        } catch (RuntimeException e) {
            // Only RuntimeException is caught; errors still reach whoever runs the task.
            Log.e("SessionTask", "task fail : " + e.getMessage());
            return -1;
        }
    }
}
