/*
 * Base for an action applied to every recording session at once. execute builds one Callable per
 * map entry and runs them all on a fixed pool with one thread per session. It waits for every
 * result and, if any session failed, throws RecordingSessionException carrying the subclass's
 * getExceptionType code. Subclasses supply only run and that code.
 */
package com.sec.android.app.camera.engine.recording.session;

import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import com.sec.android.app.camera.exception.RecordingSessionException;

abstract class SessionTask {
    private static final String TAG = "SessionTask";

    protected final Map<Surface, RecordingSession> mRecordingSessionMap;
    protected final ThreadPoolExecutor mExecutor;
    protected final List<Callable<Integer>> mTasks = new ArrayList<>();

    protected static final int TASK_SUCCESS = 0;
    protected static final int TASK_FAIL = -1;

    public SessionTask(@NonNull Map<Surface, RecordingSession> recordingSessionMap) {
        this.mRecordingSessionMap = recordingSessionMap;
        // Pool size equals the session count, so an empty map makes newFixedThreadPool throw
        // IllegalArgumentException.
        mExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(recordingSessionMap.size());
    }

    public void execute() {
        prepareTasks();

        int result = executeAll(mTasks);
        if (result != TASK_SUCCESS) {
            throw new RecordingSessionException(getExceptionType());
        }
    }

    private int executeAll(@NonNull Collection<? extends Callable<Integer>> tasks) {
        try {
            // invokeAll blocks until every task finishes, so a failure in one session does not cut
            // the others short.
            List<Future<Integer>> resultList = mExecutor.invokeAll(tasks);
            for (Future<Integer> result : resultList) {
                // Results are checked in entry order and the first non-zero value ends the scan.
                // For example, with three sessions where the second fails, this returns TASK_FAIL
                // without reading the third.
                if (result.get() != TASK_SUCCESS) {
                    return TASK_FAIL;
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "executeAll fail : " + e.getMessage());
            return TASK_FAIL;
        } finally {
            // Runs on every path, so each instance supports a single execute call; a second call
            // would submit to a shut-down pool.
            mExecutor.shutdownNow();
        }
        return TASK_SUCCESS;
    }

    private void prepareTasks() {
        mRecordingSessionMap.entrySet().forEach(entry -> mTasks.add(new Task(entry.getValue())));
    }

    public abstract void run(@NonNull RecordingSession recordingSession);

    public abstract int getExceptionType();

    public class Task implements Callable<Integer> {

        private final RecordingSession mSession;

        public Task(@NonNull RecordingSession session) {
            this.mSession = session;
        }

        @Override
        public Integer call() {
            int result = TASK_SUCCESS;
            try {
                run(mSession);
            } catch (RuntimeException e) {
                Log.e(TAG, "task fail : " + e.getMessage());
                result = TASK_FAIL;
            }
            return result;
        }
    }
}
