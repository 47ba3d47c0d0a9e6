package com.samsung.android.sdk.scs.base.tasks;

/**
 * The completion source of a task whose result arrives in parts (streaming mode); the task is
 * complete when the last part is set.
 */
public class TaskStreamingCompletionSource<TResult> extends TaskCompletionSource<TResult> {
}
