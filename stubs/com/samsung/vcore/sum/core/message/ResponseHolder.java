/*
 * Stand-in for com.samsung.vcore.sum.core.message.ResponseHolder of the vendor's bundled media
 * library (vcore SUM): where the answer to a request is put for the one waiting on it.
 */
package com.samsung.vcore.sum.core.message;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ResponseHolder {

    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile Response response;

    public void put(Response response) {
        this.response = response;
        answered.countDown();
    }

    public Response get() {
        return response;
    }

    /** The response, waiting up to the timeout; null when none came. */
    public Response await(long timeoutMs) throws InterruptedException {
        answered.await(timeoutMs, TimeUnit.MILLISECONDS);
        return response;
    }
}
