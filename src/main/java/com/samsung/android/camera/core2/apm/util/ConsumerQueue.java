package com.samsung.android.camera.core2.apm.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * The consumer thread starts in the constructor, before any item is queued; running begins true.
 */
public final class ConsumerQueue<T> {
    public final Consumer<T> listener;
    public final LinkedBlockingQueue<T> queue = new LinkedBlockingQueue<>();
    public final AtomicBoolean running = new AtomicBoolean(true);
    public final Thread thread;

    public ConsumerQueue(Consumer<T> listener) {
        this.listener = listener;
        Thread thread = new Thread(this::consume, "ConsumerQueue-ApmData");
        this.thread = thread;
        thread.start();
    }

    /**
     * Hands each queued item to the listener in order until the queue is closed.
     */
    private void consume() {
        while (running.get()) {
            T item;
            try {
                item = queue.take();
            } catch (InterruptedException e) {
                continue;
            }
            listener.accept(item);
        }
    }

    /**
     * Stops the consumer thread; items still queued are dropped.
     */
    public void close() {
        running.set(false);
        thread.interrupt();
        queue.clear();
    }
}
