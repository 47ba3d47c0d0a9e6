package com.samsung.android.sdk.scs.base.tasks;

/**
 * Runs a success-listener with the task's result on its executor, unless it was removed meanwhile.
 */
final class SuccessListenerRunnable<TResult> implements Runnable {
    private final SuccessListenerCompletion<TResult> mCompletion;
    private final Task<TResult> mTask;

    SuccessListenerRunnable(SuccessListenerCompletion<TResult> completion, Task<TResult> task) {
        mCompletion = completion;
        mTask = task;
    }

    @Override
    public void run() {
        OnSuccessListener<? super TResult> listener = mCompletion.getSuccessListener();
        if (listener != null) {
            listener.onSuccess(mTask.getResult());
        }
    }
}
