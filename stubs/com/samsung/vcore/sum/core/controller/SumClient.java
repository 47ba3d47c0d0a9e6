/*
 * Stand-in for com.samsung.vcore.sum.core.controller.SumClient of the vendor's bundled media library
 * (vcore SUM): runs a descriptor graph in a media service through its proxy. Requests and runs go
 * to the proxy and come back as futures of its response; a request's reply listener gets the
 * response's values; the service's events go to the event listener; release drops the service.
 */
package com.samsung.vcore.sum.core.controller;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.graph.MFDescriptorGraph;
import com.samsung.vcore.sum.core.message.Event;
import com.samsung.vcore.sum.core.message.Request;
import com.samsung.vcore.sum.core.message.Response;
import com.samsung.vcore.sum.core.service.ServiceProxy;

import java.util.List;
import java.util.concurrent.Future;

public class SumClient implements MediaController<Future<Response>> {

    /** Code of the request that runs the graph over input buffers. */
    public static final int REQ_RUN = 1;

    private final ServiceProxy proxy;
    private final MFDescriptorGraph graph;
    private volatile OnEventListener onEventListener;

    public SumClient(ServiceProxy proxy, MFDescriptorGraph graph) {
        this.proxy = proxy;
        this.graph = graph;
    }

    public MFDescriptorGraph getGraph() {
        return graph;
    }

    @Override
    public Future<Response> run(List<MediaBuffer> in, List<MediaBuffer> out) {
        Request request = Request.of(REQ_RUN);
        request.put("inputs", in);
        request.put("outputs", out);
        return request(request);
    }

    @Override
    public Future<Response> request(Request request) {
        return proxy.send(request, this::onEvent).thenApply(response -> {
            if (request.getOnReplyListener() != null && response.isOk()) {
                request.getOnReplyListener().accept(response.getValues());
            }
            return response;
        });
    }

    private void onEvent(Event event) {
        OnEventListener listener = onEventListener;
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    @Override
    public void release() {
        proxy.release();
    }

    @Override
    public void quitNow() {
        release();
    }

    @Override
    public void quitSafely() {
        release();
    }

    @Override
    public void setOnEventListener(OnEventListener listener) {
        onEventListener = listener;
    }
}
