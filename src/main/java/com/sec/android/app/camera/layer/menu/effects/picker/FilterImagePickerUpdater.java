/*
 * Runs picker image-loading tasks on one background thread and tracks the latest submission so it
 * can be cancelled or polled. submit wraps the callable and callback in a DeferredActionRunnable
 * and queues it. runSubmitTask is a static entry that calls the callable and hands the result list
 * to the callback on whichever thread calls it. After stop shuts the executor down, submit does
 * nothing.
 */
package com.sec.android.app.camera.layer.menu.effects.picker;

import android.net.Uri;
import android.util.Log;

import com.sec.android.app.camera.engine.DeferredActionRunnable;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class FilterImagePickerUpdater {
    private static final String TAG = "FilterImagePickerUpdater";
    private static final int SHUTDOWN_TIMEOUT_IN_MILLISECONDS = 500;

    private final ExecutorService mExecutorService;
    /**
     * Only the latest submission is kept, so cancel and isRunning ignore tasks queued before it.
     */
    private Future<?> mFutures;

    public FilterImagePickerUpdater() {
        // A single worker thread means submitted tasks run one at a time in submission order.
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    public void submit(Callable<ArrayList<Uri>> callable, CallbackTask callbackTask) {
        if (mExecutorService.isShutdown()) {
            Log.w(TAG, "submit is ignore because executor is shutdown.");
            return;
        }

        mFutures = mExecutorService.submit(new DeferredActionRunnable(24, callbackTask, callable));
    }

    public void stop() {
        Log.i(TAG, "stop");
        mExecutorService.shutdown();
        try {
            // Waits at most 500 ms for the running task; on timeout or interruption stop returns
            // anyway and does not force the task to end.
            boolean isTerminated = mExecutorService.awaitTermination(SHUTDOWN_TIMEOUT_IN_MILLISECONDS,
                    TimeUnit.MILLISECONDS);
            Log.i(TAG, "stop: awaitTermination = " + isTerminated);
        } catch (InterruptedException e) {
            Log.e(TAG, "stop: awaitTermination interrupted.");
        }
    }

    public static void runSubmitTask(CallbackTask callbackTask, Callable<ArrayList<Uri>> callable) {
        runAndNotify(callbackTask, callable);
    }

    private static void runAndNotify(CallbackTask callbackTask, Callable<ArrayList<Uri>> callable) {
        Log.i(TAG, "Submit start.");

        try {
            // Any exception from the callable or the callback is logged and swallowed, so the
            // callback is not reached when loading throws.
            callbackTask.onComplete(callable.call());
        } catch (Exception e) {
            Log.w(TAG, "Submit is canceled.");
        }

        Log.i(TAG, "Submit end.");
    }

    public boolean cancel() {
        Log.i(TAG, "cancel");
        if (mFutures != null) {
            // cancel(true) also interrupts the worker if the task has started; it returns false
            // when nothing was submitted or the task already finished.
            return mFutures.cancel(true);
        }

        return false;
    }

    public boolean isRunning() {
        // Returns false before the first submit.
        return mFutures != null && !mFutures.isDone() && !mFutures.isCancelled();
    }

    public interface CallbackTask {
        void onComplete(ArrayList<Uri> uri);
    }
}
