package perf;

import com.sec.android.app.camera.util.PerformanceLog;

/**
 * The performance points that PerformanceLogger logs, each with the tag the engine's
 * PerformanceLog prints it under.
 */
public enum PerfEvent {
    LAUNCH(PerformanceLog.LAUNCH);

    public final String tag;

    PerfEvent(String tag) {
        this.tag = tag;
    }
}
