/*
 * Stand-in for com.samsung.vcore.sum.core.service.RemoteServiceProxy of the vendor's bundled media
 * library (vcore SUM): the client side of the firmware's media-processing service. The host runs
 * no such service, so the proxy stays unconnected and every request is answered as failed.
 */
package com.samsung.vcore.sum.core.service;

import com.samsung.vcore.sum.core.message.Response;

public class RemoteServiceProxy {

    /** Result code of a request the service could not take. */
    public static final int RESULT_SERVICE_UNAVAILABLE = -1;

    private volatile boolean connected;
    private volatile Response lastResponse;

    /** Drops the connection (on the host there is none to drop). */
    public static void b(RemoteServiceProxy proxy) {
        proxy.connected = false;
    }

    /** Takes in a response that the service sent. */
    public static void c(RemoteServiceProxy proxy, Response response) {
        proxy.lastResponse = response;
    }
}
