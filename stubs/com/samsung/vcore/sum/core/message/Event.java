/*
 * Stand-in for com.samsung.vcore.sum.core.message.Event of the vendor's bundled media library
 * (vcore SUM): a message that a filter or graph sends to its listeners.
 */
package com.samsung.vcore.sum.core.message;

public class Event extends Message {

    public Event(int code) {
        super(code);
    }
}
