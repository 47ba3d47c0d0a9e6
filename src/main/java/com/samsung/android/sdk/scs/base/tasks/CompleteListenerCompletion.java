/*
 * Wraps one OnCompleteListener for Task. onComplete reads the listener under the lock and posts
 * the call to the executor, while cancel clears the listener so that a later completion calls
 * nothing.
 */
package com.samsung.android.sdk.scs.base.tasks;

import java.util.concurrent.Executor;

/**
 * Hands a finished task to an OnCompleteListener on the listener's executor.
 */
final class CompleteListenerCompletion<TResult> implements TaskListenerCompletion<TResult> {
    private final Executor mExecutor;
    private final Object mLock = new Object();
    private OnCompleteListener<TResult> mListener;

    CompleteListenerCompletion(Executor executor, OnCompleteListener<TResult> listener) {
        mExecutor = executor;
        mListener = listener;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        final OnCompleteListener<TResult> listener;
        synchronized (mLock) {
            listener = mListener;
        }
        // A listener cleared before this read is skipped; one read just before cancel still runs.
        if (listener != null) {
            mExecutor.execute(() -> listener.onComplete(task));
        }
    }

    @Override
    public void cancel() {
        synchronized (mLock) {
            mListener = null;
        }
    }
}
