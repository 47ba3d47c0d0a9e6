package com.samsung.android.sdk.scs.base.tasks;

/**
 * Runs a failure-listener with the task's failure on its executor, unless it was removed meanwhile.
 */
final class FailureListenerRunnable implements Runnable {
    private final FailureListenerCompletion<?> mCompletion;
    private final Task<?> mTask;

    FailureListenerRunnable(FailureListenerCompletion<?> completion, Task<?> task) {
        mCompletion = completion;
        mTask = task;
    }

    @Override
    public void run() {
        OnFailureListener listener = mCompletion.getFailureListener();
        if (listener != null) {
            listener.onFailure(mTask.getException());
        }
    }
}
