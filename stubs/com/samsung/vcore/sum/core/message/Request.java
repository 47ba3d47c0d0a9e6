/*
 * Stand-in for com.samsung.vcore.sum.core.message.Request of the vendor's bundled media library
 * (vcore SUM): a message asking a controller for something. A one-way request is not waited for;
 * one sent as an event notification is answered through the controller's events; a reply listener
 * gets the values of the answer.
 */
package com.samsung.vcore.sum.core.message;

import java.util.Map;
import java.util.function.Consumer;

public class Request extends Message {

    private boolean oneWay;
    private boolean eventNoti;
    private Consumer<Map<String, Object>> onReplyListener;

    public Request(int code) {
        super(code);
    }

    public static Request of(int code) {
        return new Request(code);
    }

    public Request asOneWay() {
        oneWay = true;
        return this;
    }

    public Request asEventNoti() {
        eventNoti = true;
        return this;
    }

    public void setOnReplyListener(Consumer<Map<String, Object>> listener) {
        onReplyListener = listener;
    }

    public Consumer<Map<String, Object>> getOnReplyListener() {
        return onReplyListener;
    }
}
