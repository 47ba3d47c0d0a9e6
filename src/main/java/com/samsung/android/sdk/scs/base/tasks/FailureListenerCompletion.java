/*
 * Dispatches a failed task to an OnFailureListener by queuing a FailureListenerRunnable, built
 * from this object and the task, on the supplied executor. After cancel() clears the listener
 * under the lock, later completions are dropped.
 */
package com.samsung.android.sdk.scs.base.tasks;

import java.util.concurrent.Executor;

final class FailureListenerCompletion<TResult> implements TaskListenerCompletion<TResult> {

    private final Executor mExecutor;

    private final Object mLock;

    private OnFailureListener mListener;

    public FailureListenerCompletion(Executor executor, OnFailureListener failureListener) {
        mLock = new Object();
        mExecutor = executor;
        mListener = failureListener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Failure means neither successful nor canceled, so a canceled task never reaches the
        // failure listener.
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (mLock) {
                if (mListener == null) {
                    return;
                }
            }
            mExecutor.execute(new FailureListenerRunnable(this, task));
        }
    }

    @Override
    public final void cancel() {
        synchronized (mLock) {
            mListener = null;
        }
    }

    public final OnFailureListener getFailureListener() {
        return mListener;
    }
}
