package com.samsung.android.sdk.scs.base.tasks;

/**
 * Called with the failure of a task that failed.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
