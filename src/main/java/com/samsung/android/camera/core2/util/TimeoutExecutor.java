package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs one task on its own scheduler thread after a fixed delay, unless the task is cancelled
 * first.
 */
public class TimeoutExecutor {
    private static final String TAG = "TimeoutExecutor";
    private static final long EXECUTOR_TERMINATE_TIMEOUT_MILLIS = 3000;

    private final ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();
    private final Runnable mTimeoutTask;
    private final long mExpireTime;
    private final TimeUnit mExpireTimeUnit;

    /**
     * Holds only the most recently scheduled future. Calling checkTimeout again replaces it
     * without cancelling the earlier one.
     */
    private ScheduledFuture<?> mTimeoutFuture;

    /**
     * Create new timeout executor
     *
     * @param timeoutTask the task when timeout is expired
     * @param expireTime the time to be considered when timeout is expired
     * @param timeUnit the time unit of expireTime
     * @throws NullPointerException if timeoutTask or timeUnit is null
     * @throws IllegalArgumentException if expireTime is negative
     */
    public TimeoutExecutor(@NonNull Runnable timeoutTask, long expireTime, @NonNull TimeUnit timeUnit) {
        ConditionChecker.checkNotNull(timeoutTask, "timeoutTask");
        ConditionChecker.checkNonNegative(expireTime, "expireTime");
        ConditionChecker.checkNotNull(timeUnit, "timeUnit");
        mTimeoutTask = timeoutTask;
        mExpireTime = expireTime;
        mExpireTimeUnit = timeUnit;
    }

    /**
     * Cancel current timeout task
     *
     * @return true if timeout task cancellation is success, otherwise false
     */
    public synchronized boolean cancelTimeout() {
        ScheduledFuture<?> timeoutFuture = mTimeoutFuture;
        if (timeoutFuture != null) {
            // Passing false lets a task that is already running finish uninterrupted. The result
            // is false if the task has already run or was already cancelled.
            return timeoutFuture.cancel(false);
        }
        return false;
    }

    /**
     * Schedule the timeout task to run once the expire time has passed.
     */
    public synchronized void checkTimeout() {
        try {
            // Once shut down, schedule throws RejectedExecutionException. The exception is logged,
            // and mTimeoutFuture keeps its previous value.
            mTimeoutFuture = mExecutorService.schedule(mTimeoutTask, mExpireTime, mExpireTimeUnit);
        } catch (RejectedExecutionException e) {
            CLog.e(TAG, "submitting timeout task is rejected : " + e);
        }
    }

    @Override
    public void finalize() {
        // Runs on the finalizer thread and can block it for up to 3000 ms.
        shutdown();
    }

    public void shutdown() {
        // Makes repeated calls cheap once the scheduler has terminated.
        if (mExecutorService.isTerminated()) {
            return;
        }

        try {
            mExecutorService.shutdown();
            // By default, delayed tasks still run after shutdown. A timeout due within 3000 ms can
            // still fire; any later one is dropped by shutdownNow.
            if (!mExecutorService.awaitTermination(EXECUTOR_TERMINATE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
                CLog.e(TAG, "executor service can't be terminated in " + EXECUTOR_TERMINATE_TIMEOUT_MILLIS +
                        " millis, try to shutdown forcefully");
                mExecutorService.shutdownNow();
            }
        } catch (InterruptedException e) {
            CLog.e(TAG, "getting interrupt during wait for shutdown executor service, try to shutdown forcefully");
            mExecutorService.shutdownNow();
        }
    }
}
