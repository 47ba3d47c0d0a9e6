/*
 * Stand-in for com.samsung.vcore.sum.core.message.Response of the vendor's bundled media library
 * (vcore SUM): the answer to a request, with its result code.
 */
package com.samsung.vcore.sum.core.message;

public class Response extends Message {

    private final Request request;
    private int result;

    public Response(Request request, int result) {
        super(request != null ? request.getCode() : 0);
        this.request = request;
        this.result = result;
    }

    /** A response to no particular request, carrying only its result code. */
    public static Response of(int result) {
        return new Response(null, result);
    }

    /** Negative results are failures (the makers answer -1, -3, -6, -8 when they cannot serve). */
    public boolean isOk() {
        return result >= 0;
    }
}
