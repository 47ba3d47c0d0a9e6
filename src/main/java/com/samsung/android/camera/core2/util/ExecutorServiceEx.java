package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** The executor service wrapper for easy use of the executor service */
public class ExecutorServiceEx {
    private final ExecutorService threadPool;

    /**
     * Creates an executor service extension instance.
     *
     * @param threadPool the {@link ExecutorService} to be wrapped
     */
    public ExecutorServiceEx(@NonNull ExecutorService threadPool) {
        this.threadPool = threadPool;
    }

    public boolean isShutdown() {
        return threadPool.isShutdown();
    }

    /**
     * Try to shutdown the threadPool safely.
     * First, try to shutdown the thread pool gracefully.
     * If shutdown is not completed after wait {@code timeoutSeconds}, then force to shutdown the thread pool.
     *
     * @param tag target TAG name for log
     * @param timeoutSeconds wait time
     */
    public void shutdownSafely(@NonNull final String tag, final long timeoutSeconds) {
        // A terminated pool is left alone. A pool that is shut down but still running tasks is
        // shut down and waited on again.
        if (!threadPool.isTerminated()) {
            try {
                threadPool.shutdown();
                // Shutdown stops new submissions; this waits up to timeoutSeconds for queued and
                // running tasks. A timeout of 0 checks once without waiting.
                if (!threadPool.awaitTermination(timeoutSeconds, TimeUnit.SECONDS)) {
                    CLog.e(tag, String.format(Locale.UK,
                            "release - ThreadPool can't be terminated in %d seconds, try to shutdown forcefully", timeoutSeconds));
                    // shutdownNow interrupts running tasks and drops queued ones; it does not wait
                    // for them to stop.
                    threadPool.shutdownNow();
                }
            } catch (InterruptedException e) {
                CLog.e(tag, "release - getting interrupt during wait for shutdown ThreadPool, try to shutdown forcefully");
                threadPool.shutdownNow();
            }
        }
    }

    /** As {@link #shutdownSafely(String, long)}, logging under the node's tag. */
    public void shutdownSafely(@NonNull final CLog.Tag tag, final long timeoutSeconds) {
        shutdownSafely(tag.toString(), timeoutSeconds);
    }

    /** @see ExecutorService#submit(Runnable) */
    public Future<?> submit(Runnable task) {
        // Once the pool is shut down, the wrapped pool rejects new submissions with
        // RejectedExecutionException.
        return threadPool.submit(task);
    }

    /** @see ExecutorService#submit(Callable) */
    public <T> Future<T> submit(Callable<T> task) {
        return threadPool.submit(task);
    }
}
