/*
 * Stand-in for com.samsung.vcore.sum.core.message.FutureHandler of the vendor's bundled media
 * library (vcore SUM): cancels a future that is not done within its time, and tells its cancel
 * listener when it did. delayCancel gives every future still waiting its full time again.
 */
package com.samsung.vcore.sum.core.message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class FutureHandler<T> implements AutoCloseable {

    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "FutureHandler");
        thread.setDaemon(true);
        return thread;
    });
    /** Each waiting future with its time and its scheduled cancel. */
    private final Map<Future<T>, Long> timeouts = new ConcurrentHashMap<>();
    private final Map<Future<T>, ScheduledFuture<?>> cancels = new ConcurrentHashMap<>();
    private volatile Runnable onCancelListener;

    public void setOnCancelListener(Runnable listener) {
        onCancelListener = listener;
    }

    public void cancelIfDelayed(Future<T> future, long timeoutMillis) {
        if (future.isDone() || timer.isShutdown()) {
            return;
        }
        timeouts.put(future, timeoutMillis);
        schedule(future, timeoutMillis);
    }

    public void delayCancel() {
        timeouts.forEach(this::schedule);
    }

    private void schedule(Future<T> future, long timeoutMillis) {
        ScheduledFuture<?> old = cancels.put(future, timer.schedule(() -> cancel(future), timeoutMillis, TimeUnit.MILLISECONDS));
        if (old != null) {
            old.cancel(false);
        }
    }

    private void cancel(Future<T> future) {
        timeouts.remove(future);
        cancels.remove(future);
        if (!future.isDone() && future.cancel(true)) {
            Runnable listener = onCancelListener;
            if (listener != null) {
                listener.run();
            }
        }
    }

    @Override
    public void close() {
        timer.shutdownNow();
        timeouts.clear();
        cancels.clear();
    }
}
