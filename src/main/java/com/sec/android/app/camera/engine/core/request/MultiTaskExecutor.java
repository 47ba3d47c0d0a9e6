/*
 * Runs one task for each camera id in a list and returns once every task has finished. A single id
 * runs its task straight on the calling thread. Several ids run at once on a fixed thread pool
 * with one thread per id, and the caller then waits on each result in list order. A failure in any
 * task reaches the caller as a CamAccessException when the task threw one; otherwise it arrives as
 * a RuntimeException.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.camera.interfaces.CameraId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

class MultiTaskExecutor {
    private static final String TAG = "MultiTaskExecutor";

    @FunctionalInterface
    public interface TaskExecutor {
        void execute(CameraId id) throws CamAccessException;
    }

    private final List<CameraId> mCameraIdList;
    private final TaskExecutor mTaskExecutor;

    public MultiTaskExecutor(List<CameraId> cameraIdList, TaskExecutor taskExecutor) {
        // This is a read-only view of the caller's list, not a copy, so later changes the caller
        // makes to that list still show here.
        mCameraIdList = Collections.unmodifiableList(cameraIdList);
        mTaskExecutor = taskExecutor;
    }

    private void executeAll() throws CamAccessException {
        // One thread per id lets every task start at once, but an empty list gives a pool size of
        // zero, and newFixedThreadPool throws IllegalArgumentException for that.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(mCameraIdList.size());
        try {
            List<Future<Boolean>> futures = new ArrayList<>(mCameraIdList.size());

            mCameraIdList.forEach(id -> {
                Future<Boolean> future = executor.submit(() -> {
                    mTaskExecutor.execute(id);
                    return true;
                });

                futures.add(future);
            });

            // Waiting in submit order means a later task's failure surfaces only after all earlier
            // tasks have completed.
            for (Future<Boolean> future : futures) {
                if (!future.get()) {
                    Log.e(TAG, "executeAll fail : " + future.get());
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "executeAll fail : " + e.getMessage());

            // The task's CamAccessException is rewrapped with its own error code, so callers can
            // still switch on errorCode.
            if (e.getCause() instanceof CamAccessException) {
                throw new CamAccessException(((CamAccessException) e.getCause()).errorCode,
                                             e.getCause().getMessage(), (CamAccessException) e.getCause());
            }
            throw new RuntimeException(e.getCause());
        } finally {
            // This runs on success and on failure, and it interrupts any tasks still running after
            // the first failure.
            executor.shutdownNow();
        }
    }

    public void execute() throws CamAccessException {
        // With one id, the task runs on the calling thread and no pool is created.
        if (mCameraIdList.size() == 1) {
            mTaskExecutor.execute(mCameraIdList.get(0));
        } else {
            executeAll();
        }
    }
}
