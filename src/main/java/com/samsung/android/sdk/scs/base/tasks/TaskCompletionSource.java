package com.samsung.android.sdk.scs.base.tasks;

/**
 * The side that completes a task: sets its result or its failure, once.
 */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> mTask = new Task<>();

    public Task<TResult> getTask() {
        return mTask;
    }

    /** Completes the task with the result; a task already complete throws IllegalStateException. */
    public void setResult(TResult result) {
        if (!mTask.trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(TResult result) {
        return mTask.trySetResult(result);
    }

    /** Completes the task with the failure; a task already complete throws IllegalStateException. */
    public void setException(Exception e) {
        if (!mTask.trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetException(Exception e) {
        return mTask.trySetException(e);
    }

    public boolean trySetCanceled() {
        return mTask.trySetCanceled();
    }
}
