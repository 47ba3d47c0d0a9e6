/*
 * Blocks the calling thread until a task finishes, then maps its outcome to java.util.concurrent
 * conventions: a value is returned, a failure is wrapped in ExecutionException and a cancellation
 * becomes CancellationException.
 */
package com.samsung.android.sdk.scs.base.tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Waiting for a task from a worker thread.
 */
public final class Tasks {

    private Tasks() {
    }

    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        task.awaitComplete(Long.MAX_VALUE / 2);
        return resultOf(task);
    }

    public static <TResult> TResult await(Task<TResult> task, long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        // The timeout is converted to milliseconds, so 2 SECONDS becomes a 2000 ms wait; false
        // means the task had not finished in time.
        if (!task.awaitComplete(unit.toMillis(timeout))) {
            throw new TimeoutException("Timed out waiting for Task");
        }
        return resultOf(task);
    }

    private static <TResult> TResult resultOf(Task<TResult> task) throws ExecutionException {
        // Cancellation is checked before failure, so a canceled task never reaches the
        // ExecutionException path.
        if (task.isCanceled()) {
            throw new java.util.concurrent.CancellationException("Task is already canceled");
        }
        if (task.getException() != null) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
