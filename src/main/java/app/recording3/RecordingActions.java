/*
 * Maps each recording command to a SessionActionFactory, built once in a static block. Dispatching
 * a command builds that factory's action over the given session map and runs it at once.
 */
package app.recording3;

import java.util.EnumMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RecordingActions {
    public static final EnumMap ACTIONS = new EnumMap<>(RecordingAction2.class);

    static {
        ACTIONS.put(RecordingAction2.STOP_RECORDING, new SessionActionFactory(0));
        ACTIONS.put(RecordingAction2.CANCEL_RECORDING, new SessionActionFactory(1));
        ACTIONS.put(RecordingAction2.PAUSE_RECORDING, new SessionActionFactory(2));
        ACTIONS.put(RecordingAction2.RESUME_RECORDING, new SessionActionFactory(3));
    }

    /**
     * All four commands are registered, so requireNonNull throws NullPointerException only for a
     * null command, because EnumMap.get returns null for it.
     */
    public static void dispatch(RecordingAction2 recordingAction2, ConcurrentHashMap concurrentHashMap) {
        ((SessionActionFactory) Objects.requireNonNull((SessionActionFactory) ACTIONS.get(recordingAction2))).createAction(concurrentHashMap).execute();
    }
}
