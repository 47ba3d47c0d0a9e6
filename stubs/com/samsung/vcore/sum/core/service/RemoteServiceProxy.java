/*
 * Stand-in for com.samsung.vcore.sum.core.service.RemoteServiceProxy of the vendor's bundled media
 * library (vcore SUM): the client side of the firmware's media-processing service. The host runs
 * no such service, so the proxy stays unconnected and every request is answered as failed.
 */
package com.samsung.vcore.sum.core.service;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.message.Request;
import com.samsung.vcore.sum.core.message.Response;
import com.samsung.vcore.sum.core.message.ResponseHolder;

public class RemoteServiceProxy {
    private static final String TAG = "RemoteServiceProxy";

    /** Result code of a request the service could not take. */
    public static final int RESULT_SERVICE_UNAVAILABLE = -1;

    private volatile boolean connected;
    private volatile Response lastResponse;

    public boolean isConnected() {
        return connected;
    }

    public Response getLastResponse() {
        return lastResponse;
    }

    /** Drops the connection (on the host there is none to drop). */
    public static void b(RemoteServiceProxy proxy) {
        proxy.connected = false;
    }

    /** Takes in a response that the service sent. */
    public static void c(RemoteServiceProxy proxy, Response response) {
        proxy.lastResponse = response;
    }

    /** The response itself, as the value a waiting caller gets. */
    public static Response d(Response response) {
        return response;
    }

    /** Sends a request; without the service it is answered at once as failed. */
    public static Response runRequest(RemoteServiceProxy proxy, Request request, ResponseHolder holder) {
        Response response = new Response(request, RESULT_SERVICE_UNAVAILABLE);
        if (!proxy.connected) {
            SLog.w(TAG, "no media service on this device; request " + request.getCode() + " failed");
        }
        holder.put(response);
        c(proxy, response);
        return response;
    }
}
