package com.samsung.android.sdk.scs.base.tasks;

/**
 * Called when a task is done, whatever the outcome.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
