package com.samsung.android.camera.core2.apm.util;

import app.animation.ResultConsumer;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The consumer thread starts in the constructor, before any item is queued; running begins true.
 */
public final class ConsumerQueue<T> {
    public final ResultConsumer listener;
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue();
    public final AtomicBoolean running = new AtomicBoolean(true);
    public final Thread thread;

    public ConsumerQueue(ResultConsumer resultConsumer) {
        this.listener = resultConsumer;
        Thread thread = new Thread(new ConsumerQueueRunnable(this, 1), "ConsumerQueue-ApmData");
        this.thread = thread;
        thread.start();
    }
}
