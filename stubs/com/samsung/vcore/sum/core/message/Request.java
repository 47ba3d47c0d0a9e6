/*
 * Stand-in for com.samsung.vcore.sum.core.message.Request of the vendor's bundled media library
 * (vcore SUM): a message asking a controller for something.
 */
package com.samsung.vcore.sum.core.message;

public class Request extends Message {

    public Request(int code) {
        super(code);
    }
}
