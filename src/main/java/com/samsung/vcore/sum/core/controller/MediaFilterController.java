package com.samsung.vcore.sum.core.controller;

import android.os.ConditionVariable;

import com.samsung.vcore.sum.core.message.Message;
import com.samsung.vcore.sum.core.message.Request;

/**
 * Drives a graph of filters; a request waits until the message that answers it comes back.
 */
public abstract class MediaFilterController implements MediaController<Object> {

    public static final String KEY_REPLY = "reply";

    /** A message with the request's code answers it: it is kept on the request and the waiter let go. */
    public static void onRequestMessage(Request request, ConditionVariable answered, Message message) {
        if (message.getCode() == request.getCode()) {
            request.put(KEY_REPLY, message);
            answered.open();
        }
    }
}
