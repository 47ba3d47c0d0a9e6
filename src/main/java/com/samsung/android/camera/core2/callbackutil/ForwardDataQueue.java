/*
 * FIFO list of pending entries. Every method locks the instance, and ForwardThread peeks and polls
 * the list under that same monitor.
 */
package com.samsung.android.camera.core2.callbackutil;

import java.util.LinkedList;

public class ForwardDataQueue {
    public final LinkedList<ForwardData> queue = new LinkedList<>();

    public ForwardDataQueue() {
    }

    public final synchronized void push(ForwardData forwardData) {
        this.queue.add(forwardData);
    }

    public final synchronized void clear() {
        this.queue.clear();
    }

    public final synchronized void remove(BufferForwardData forwardData) {
        this.queue.remove(forwardData);
    }
}
