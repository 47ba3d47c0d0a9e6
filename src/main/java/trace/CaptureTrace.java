package trace;

import com.sec.android.app.camera.util.PerformanceLog;

/**
 * Marks a capture milestone as a point of the performance log (its tag and the time reached).
 * mark, record, log and trace are the names the callers use for that one step.
 */
public final class CaptureTrace {
    private static final String TAG_PREFIX = "CaptureTrace - ";

    private CaptureTrace() {
    }

    public static void mark(CaptureTracePoint point) {
        PerformanceLog.log(TAG_PREFIX + point.name());
    }

    public static void record(CaptureTracePoint point) {
        mark(point);
    }

    public static void log(CaptureTracePoint point) {
        mark(point);
    }

    public static void trace(CaptureTracePoint point) {
        mark(point);
    }
}
