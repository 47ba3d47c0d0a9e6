/*
 * A StateHandler2 whose fixed mode decides both its priority and what it does to a
 * RecordingSession. Mode 0 resets the recorder and clears session fields, mode 1 pauses, mode 2
 * resumes, and any other mode applies metadata and stops.
 */
package app.recording3;

import app.state.StateHandler2;

import java.util.Map;

public final class PlaybackModeHandler extends StateHandler2 {
    public final int mode;

    public PlaybackModeHandler(Map map, int i) {
        super(map);
        this.mode = i;
    }

    /**
     * Unknown modes share priority 5 with mode 0, yet applyTo runs the stop branch for them.
     */
    @Override // app.state.StateHandler2
    public final int getPriority() {
        switch (this.mode) {
            case 0:
                return 5;
            case 1:
                return 6;
            case 2:
                return 7;
            default:
                return 5;
        }
    }

    @Override // app.state.StateHandler2
    public final void applyTo(RecordingSession session) {
        switch (this.mode) {
            case 0:
                session.recorder.reset();
                session.handler.removeCallbacks(session.listener);
                session.cleanupTempFile();
                session.metadata = null;
                session.rotation = -1;
                return;
            case 1:
                session.recorder.pause();
                return;
            case 2:
                session.recorder.resume();
                return;
            default:
                // Metadata is applied before stop(), and the field is cleared only afterwards, so
                // applyMetadata still sees it.
                session.applyMetadata();
                session.recorder.stop();
                session.handler.removeCallbacks(session.listener);
                session.metadata = null;
                return;
        }
    }
}
