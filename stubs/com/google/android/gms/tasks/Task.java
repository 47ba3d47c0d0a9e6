/*
 * Stand-in for Google Play services' Task (play-services-tasks, which no registry here serves):
 * the result or failure of an asynchronous call. The stand-in's calls finish at once; a failure
 * listener bound to an activity is called on the main thread.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Task<TResult> {

    private final TResult mResult;
    private final Exception mException;

    private Task(TResult result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        if (mException != null) {
            final Exception exception = mException;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    listener.onFailure(exception);
                }
            });
        }
        return this;
    }
}
