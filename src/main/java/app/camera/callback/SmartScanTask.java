/*
 * Consumer that inserts each RecordingSession it receives into the database, passing the stored
 * flag and the controller's multi-session state, and appends each return value to the list it was
 * given.
 */
package app.camera.callback;

import app.recording3.RecordingSession;
import app.recording3.RecordingSessionController;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Calls insertVideoToDb on each RecordingSession it is handed.
 */
public final class SmartScanTask implements Consumer {
    /**
     * The fields are typed Object, but the constructor fixes their types, so the casts in accept
     * match.
     */
    public final Object target;
    public final boolean flag;
    public final Object data;

    public SmartScanTask(RecordingSessionController recordingSessionController, ArrayList arrayList, boolean z) {
        this.target = recordingSessionController;
        this.data = arrayList;
        this.flag = z;
    }

    @Override
    public final void accept(Object obj) {
        RecordingSessionController recordingSessionController = (RecordingSessionController) this.target;
        ArrayList arrayList = (ArrayList) this.data;
        RecordingSession recordingSession = (RecordingSession) obj;
        // The multi-session state is queried on each call, so a change between sessions is seen by
        // later inserts.
        boolean isMultiSession = recordingSessionController.isMultiSession();
        // Results are appended in the order sessions are passed in, into the caller's own list.
        arrayList.add(recordingSession.insertVideoToDb(this.flag, isMultiSession));
    }
}
