/*
 * Runs one TaskExecutor callback per camera id and returns only after all have ended or one has
 * failed. A single id runs directly on the caller's thread; more ids run in parallel on a pool
 * with one thread per id. A CamAccessException thrown by a task reaches the caller as a new
 * CamAccessException, and other failures reach it as a RuntimeException.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.exception.CamAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * This class used to execute multiple task in parallel.
 */

class MultiTaskExecutor {
    private static final String TAG = "MultiTaskExecutor";
    private final TaskExecutor mTaskExecutor;
    private final List<Integer> mCameraIdList;

    public MultiTaskExecutor(@NonNull List<Integer> cameraIdList, @NonNull TaskExecutor taskExecutor) {
        mCameraIdList = Collections.unmodifiableList(cameraIdList);
        mTaskExecutor = taskExecutor;
    }

    private void executeAll() {
        // The pool size equals the id count, so every task gets its own thread; three ids give
        // three threads.
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(mCameraIdList.size());

        try {
            List<Future<Boolean>> futureList = new ArrayList<>(mCameraIdList.size());

            mCameraIdList.forEach(cameraId -> {
                futureList.add(threadPoolExecutor.submit(() -> {
                    mTaskExecutor.execute(cameraId);
                    return true;
                }));
            });

            // Futures are awaited in submission order, and each get blocks until its task finishes
            // or rethrows the task's failure as ExecutionException.
            for (Future<Boolean> future : futureList) {
                if (!future.get()) {
                    Log.e(TAG, "executeAll fail : " + future.get());
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "executeAll fail : " + e.getMessage());
            // An ExecutionException wraps what the task threw, so the cause is the task's own
            // exception.
            Throwable cause = e.getCause();
            if (cause instanceof CamAccessException) {
                // sneakyThrow lets the checked CamAccessException leave a method that does not
                // declare it, and it keeps the cause's e() value and message.
                throw sneakyThrow(new CamAccessException(((CamAccessException) cause).e(), cause.getMessage(), cause));
            }
            throw new RuntimeException(cause);
        } finally {
            // shutdownNow runs on every path, so the pool threads are released and tasks still
            // running are interrupted after a failure.
            threadPoolExecutor.shutdownNow();
        }
    }

    public void execute() {
        // A single id skips the pool, so its exceptions propagate unchanged. An empty list goes to
        // executeAll, where newFixedThreadPool rejects a size of zero with
        // IllegalArgumentException.
        if (mCameraIdList.size() == 1) {
            mTaskExecutor.execute(mCameraIdList.get(0));
        } else {
            executeAll();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the Throwable is thrown as it is.
        throw (T) thrown;
    }

    @FunctionalInterface
    public interface TaskExecutor {
        /**
         * With several ids this runs on several pool threads at once, one call per camera id.
         */
        void execute(int cameraId);
    }
}
