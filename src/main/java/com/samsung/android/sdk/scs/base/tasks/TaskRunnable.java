package com.samsung.android.sdk.scs.base.tasks;

/**
 * A piece of work sent to the service; it completes its task through mSource. Work is written
 * either in run() or in execute(), with the feature it belongs to.
 */
public class TaskRunnable<TResult> implements Runnable {
    protected TaskCompletionSource<TResult> mSource;

    public TaskRunnable() {
        mSource = new TaskCompletionSource<>();
    }

    public Task<TResult> getTask() {
        return mSource.getTask();
    }

    public TaskCompletionSource<TResult> getSource() {
        return mSource;
    }

    /** The service feature this work needs; none unless a runnable names one. */
    public String getFeatureName() {
        return null;
    }

    public void execute() {
    }

    @Override
    public void run() {
        execute();
    }
}
