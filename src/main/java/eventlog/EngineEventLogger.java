package eventlog;

import android.util.Log;

/**
 * Writes each engine event to the log, with its name and the time it was recorded.
 */
public final class EngineEventLogger {
    private static final String TAG = "EngineEvent";

    private EngineEventLogger() {
    }

    public static void log(EngineEvent event) {
        Log.i(TAG, event.name() + " at " + System.currentTimeMillis());
    }
}
