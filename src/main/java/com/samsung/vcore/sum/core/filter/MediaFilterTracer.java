package com.samsung.vcore.sum.core.filter;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.message.Message;

/**
 * Logs the messages that pass through a filter, each with the one it answers.
 */
public class MediaFilterTracer {
    private final String tag;

    public MediaFilterTracer(String tag) {
        this.tag = tag;
    }

    public static void traceMessage(MediaFilterTracer tracer, Message cause, Message message) {
        SLog.d(tracer.tag, "message " + message + " for " + cause);
    }
}
