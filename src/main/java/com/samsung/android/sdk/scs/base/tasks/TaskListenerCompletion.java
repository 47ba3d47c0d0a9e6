package com.samsung.android.sdk.scs.base.tasks;

/**
 * One listener registered on a task: told once when the task is done, unless canceled first.
 */
interface TaskListenerCompletion<TResult> {
    void onComplete(Task<TResult> task);

    void cancel();
}
