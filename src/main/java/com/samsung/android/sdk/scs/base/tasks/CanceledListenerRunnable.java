package com.samsung.android.sdk.scs.base.tasks;

/**
 * Runs a canceled-listener on its executor, unless it was removed meanwhile.
 */
final class CanceledListenerRunnable implements Runnable {
    private final CanceledListenerCompletion<?> mCompletion;

    CanceledListenerRunnable(CanceledListenerCompletion<?> completion) {
        mCompletion = completion;
    }

    @Override
    public void run() {
        OnCanceledListener listener = mCompletion.getCanceledListener();
        if (listener != null) {
            listener.onCanceled();
        }
    }
}
