package com.samsung.android.sdk.scs.base.tasks;

/**
 * Called when a task was canceled.
 */
public interface OnCanceledListener {
    void onCanceled();
}
