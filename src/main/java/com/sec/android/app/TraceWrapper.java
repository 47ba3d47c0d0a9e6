package com.sec.android.app;

import app.provider.ExecutorHolder;

import app.trace.TraceSink;

/**
 * Static facade that forwards every call to one TraceSink instance, created once at class load and
 * shared by all callers.
 */
public class TraceWrapper {
    private static final String TAG = "TraceWrapper";
    private static final TraceSink TRACE_IMPL = new ExecutorHolder();

    public static void asyncTraceBegin(String name, int cookie) {
        TRACE_IMPL.beginAsync(name, cookie);
    }

    public static void asyncTraceEnd(String name, int cookie) {
        TRACE_IMPL.endAsync(name, cookie);
    }

    public static void traceBegin(String name) {
        TRACE_IMPL.beginSection(name);
    }

    public static void traceCounter(String name, int value) {
        TRACE_IMPL.recordCounter(name, value);
    }

    public static void traceEnd() {
        TRACE_IMPL.endSection();
    }
}
