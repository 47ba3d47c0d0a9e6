/*
 * Binds an AbstractCallbackService and blocks the calling thread until the service reports
 * completion, returning 1 on completion or -1 if the wait is interrupted. createIfNeeded returns
 * null when the service says no bind is needed, so callers must check for null. Each call unbinds
 * the service when it ends, and clear() unbinds only while the service is running.
 */
package com.sec.android.app.camera.provider;

import android.content.Context;
import android.util.Log;

import com.sec.android.app.camera.service.AbstractCallbackService;
import com.sec.android.app.camera.util.factory.CountDownLatchFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class WaitCallbackServiceTask implements Callable<Integer> {

    private static final String TAG = "WaitCallbackServiceTask";

    private final AbstractCallbackService mCallbackService;

    public static WaitCallbackServiceTask createIfNeeded(Context context, AbstractCallbackService callbackService) {
        if (!callbackService.isNeedToBind(context)) {
            return null;
        }

        return new WaitCallbackServiceTask(callbackService);
    }

    private WaitCallbackServiceTask(AbstractCallbackService callbackService) {
        mCallbackService = callbackService;
    }

    public void clear() {
        if (mCallbackService.isRunning()) {
            mCallbackService.unbind();
        }
    }

    @Override
    public Integer call() {
        int result = 1;
        try {
            // Single-count latch: the completion callback counts it down once, which releases the
            // await below.
            CountDownLatch bindServiceCountDownLatch = CountDownLatchFactory.create(1);
            mCallbackService.bind(() -> {
                Log.i(TAG, "[" + mCallbackService.getTag() + "] onCompleted");

                bindServiceCountDownLatch.countDown();
            });
            // Waits with no timeout, so call returns only after the service invokes the callback
            // or the thread is interrupted.
            bindServiceCountDownLatch.await();
        } catch (InterruptedException e) {
            Log.e(TAG, "[" + mCallbackService.getTag() + "] " + e.getMessage());
            result = -1;
        } finally {
            Log.i(TAG, "[" + mCallbackService.getTag() + "] finish");

            // Placed in finally so the service is unbound on completion and on interruption alike.
            mCallbackService.unbind();
        }

        return result;
    }

}
