/*
 * Runs My Filter extraction work on one background thread and lets the caller cancel, query and
 * shut it down. submit() wraps a Callable and a CallbackTask in a DeferredActionRunnable and keeps
 * the resulting Future, which cancel() and isRunning() consult. stop() cancels a running task,
 * shuts the executor down and waits up to two seconds; later submits are ignored.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.util.Log;

import com.sec.android.app.camera.engine.DeferredActionRunnable;
import com.sec.android.app.camera.layer.menu.effects.data.MyFilterSaveData;

import logging.DebugLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class MyFilterExtractUpdater {
    private static final String TAG = "MyFilterExtractUpdater";
    private static final int SHUTDOWN_TIMEOUT_IN_MILLISECONDS = 2000;

    /**
     * Single thread, so the constructor's runnable and submitted tasks run one at a time in
     * submission order.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    /**
     * Only the latest submission is tracked; each submit replaces it, so cancel() and isRunning()
     * see no older task.
     */
    private Future<?> mFutures;

    /**
     * Queued before any submit, so this runnable runs first on the worker thread.
     */
    public MyFilterExtractUpdater(final Runnable runnable) {
        mExecutorService.execute(runnable);
    }

    /**
     * Runs the callable on the calling thread and hands its result to the callback; an exception
     * from the callable is logged and the callback is skipped.
     */
    public static void runSubmitTask(final CallbackTask callback, final Callable submitTask) {
        executeSubmitTask(callback, submitTask);
    }

    public boolean cancel() {
        Log.i(TAG, "cancel");
        if (mFutures != null) {
            // Passing true interrupts a task already running instead of only removing it from the
            // queue.
            return mFutures.cancel(true);
        } else {
            return false;
        }
    }

    public boolean isRunning() {
        // False before the first submit and once the latest task has finished or been cancelled.
        return (mFutures != null) && !(mFutures.isDone() || mFutures.isCancelled());
    }

    public void stop() {
        Log.i(TAG, "stop");

        if (isRunning()) {
            DebugLogger.logFormatted("stop cancel result = ", TAG, cancel());
        }

        // shutdown() lets queued work finish but rejects new tasks; submit() checks isShutdown()
        // to skip them rather than hit RejectedExecutionException.
        mExecutorService.shutdown();

        try {
            Log.i(TAG, "stop: awaitTermination = " +
                    mExecutorService.awaitTermination(SHUTDOWN_TIMEOUT_IN_MILLISECONDS, TimeUnit.MILLISECONDS));
        } catch (InterruptedException e) {
            Log.e(TAG, "stop: awaitTermination interrupted.");
        }
    }

    public void submit(final Callable<MyFilterSaveData> submitTask, final CallbackTask callback) {
        if (mExecutorService.isShutdown()) {
            Log.w(TAG, "submit is ignore because executor is shutdown.");
            return;
        }

        mFutures = mExecutorService.submit(
                new DeferredActionRunnable(10, callback, submitTask));
    }

    private static void executeSubmitTask(final CallbackTask callback,
                                          final Callable submitTask) {
        Log.i(TAG, "Submit start.");

        try {
            // A null result, as MyFilterExtractTask returns when superseded or failed, is still
            // delivered to the callback.
            callback.onComplete((MyFilterSaveData) submitTask.call());
        } catch (Exception e) {
            Log.w(TAG, "Submit is canceled.");
        }

        Log.i(TAG, "Submit end.");
    }

    public interface CallbackTask {
        void onComplete(MyFilterSaveData myFilterSaveData);
    }
}
