/*
 * Relays a task's cancellation to an OnCanceledListener on the supplied executor by queuing a
 * CanceledListenerRunnable built from this object. Tasks that were not canceled are ignored.
 */
package com.samsung.android.sdk.scs.base.tasks;

import java.util.concurrent.Executor;

final class CanceledListenerCompletion<TResult> implements TaskListenerCompletion<TResult> {

    private final Executor mExecutor;

    private final Object mLock = new Object();

    private OnCanceledListener mListener;

    public CanceledListenerCompletion(Executor executor,
            OnCanceledListener onCanceledListener) {
        mExecutor = executor;
        mListener = onCanceledListener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isCanceled()) {
            // The null check uses the same lock as cancel(), so a listener cleared before this
            // point is never dispatched.
            synchronized (mLock) {
                if (mListener == null) {
                    return;
                }
            }
            mExecutor.execute(new CanceledListenerRunnable(this));
        }
    }

    @Override
    public final void cancel() {
        synchronized (mLock) {
            mListener = null;
        }
    }

    public final OnCanceledListener getCanceledListener() {
        return mListener;
    }
}
