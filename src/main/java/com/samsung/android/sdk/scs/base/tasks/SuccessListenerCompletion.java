/*
 * Passes a successful task to an OnSuccessListener by queuing a SuccessListenerRunnable, built
 * from this object and the task, on the supplied executor. cancel() clears the listener under the
 * same lock that onComplete checks, so later completions are dropped.
 */
package com.samsung.android.sdk.scs.base.tasks;

import java.util.concurrent.Executor;

final class SuccessListenerCompletion<TResult> implements TaskListenerCompletion<TResult> {

    private final Executor mExecutor;

    private final Object mLock;

    private OnSuccessListener<? super TResult> mSuccessListener;

    public SuccessListenerCompletion(Executor executor,
            OnSuccessListener<? super TResult> successListener) {
        mLock = new Object();
        mExecutor = executor;
        mSuccessListener = successListener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Failed and canceled tasks return at once, without taking the lock.
        if (task.isSuccessful()) {
            synchronized (mLock) {
                if (mSuccessListener == null) {
                    return;
                }
            }
            mExecutor.execute(new SuccessListenerRunnable(this, task));
        }
    }

    @Override
    public final void cancel() {
        synchronized (mLock) {
            mSuccessListener = null;
        }
    }

    /**
     * Read without the lock, so it returns null once cancel() has run.
     */
    public final OnSuccessListener<? super TResult> getSuccessListener() {
        return mSuccessListener;
    }
}
