/*
 * Builds one stats event under a fixed atom id, carrying two integers in argument order, and
 * writes it to the platform stats log.
 */
package app.stats;

import android.util.StatsEvent;
import android.util.StatsLog;

/**
 * Writes stats atom events.
 */
public abstract class StatsLogger {

    public static void logAtomEvent(int firstValue, int secondValue) {
        StatsEvent.Builder builder = StatsEvent.newBuilder();
        builder.setAtomId(100401);
        builder.writeInt(firstValue);
        builder.writeInt(secondValue);
        builder.usePooledBuffer();
        StatsLog.write(builder.build());
    }
}
