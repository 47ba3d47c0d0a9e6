/*
 * Static wrappers around android.os.Trace that record sections, async sections and counters, all
 * under the single TRACE_TAG.
 */
package app.trace;

import android.os.Trace;

public abstract class TraceHelper {
    private static final long TRACE_TAG = 1024;

    /**
     * The matching endAsyncTrace must use the same name and cookie.
     */
    public static void beginAsyncTrace(String str, int i) {
        Trace.asyncTraceBegin(TRACE_TAG, str, i);
    }

    public static void beginTrace(String str) {
        Trace.traceBegin(TRACE_TAG, str);
    }

    public static void endAsyncTrace(String str, int i) {
        Trace.asyncTraceEnd(TRACE_TAG, str, i);
    }

    /**
     * Closes the innermost section opened by beginTrace on the same thread.
     */
    public static void endTrace() {
        Trace.traceEnd(TRACE_TAG);
    }

    public static void setTraceCounter(String str, int i) {
        Trace.traceCounter(TRACE_TAG, str, i);
    }
}
