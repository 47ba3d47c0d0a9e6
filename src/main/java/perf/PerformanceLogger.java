package perf;

import com.sec.android.app.camera.util.PerformanceLog;

/**
 * Logs a performance point (the time an event was reached) through the engine's PerformanceLog.
 */
public final class PerformanceLogger {
    private PerformanceLogger() {
    }

    public static void log(PerfEvent event) {
        PerformanceLog.log(event.tag);
    }
}
