/*
 * Stand-in for com.samsung.vcore.sum.core.message.Event of the vendor's bundled media library
 * (vcore SUM): a message that a filter or graph sends to its listeners, with a result code
 * (negative for an error).
 */
package com.samsung.vcore.sum.core.message;

public class Event extends Message {

    private int result;

    public Event(int code, int result) {
        super(code);
        this.result = result;
    }

    public boolean isOk() {
        return result >= 0;
    }

    public boolean isError() {
        return result < 0;
    }
}
