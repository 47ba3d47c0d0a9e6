package com.sec.android.app;

import app.trace.TraceHelper;

/**
 * Static facade that forwards every call to the app's trace sections (TraceHelper, one trace tag
 * for all callers).
 */
public class TraceWrapper {
    private static final String TAG = "TraceWrapper";

    public static void asyncTraceBegin(String name, int cookie) {
        TraceHelper.beginAsyncTrace(name, cookie);
    }

    public static void asyncTraceEnd(String name, int cookie) {
        TraceHelper.endAsyncTrace(name, cookie);
    }

    public static void traceBegin(String name) {
        TraceHelper.beginTrace(name);
    }

    public static void traceCounter(String name, int value) {
        TraceHelper.setTraceCounter(name, value);
    }

    public static void traceEnd() {
        TraceHelper.endTrace();
    }
}
