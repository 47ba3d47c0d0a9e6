/*
 * Base for operations run on every recording session at once. execute wraps each session in a
 * Task, runs them all on a fixed pool sized to the map, and throws a RecordingException with the
 * subclass's type if any task fails. Subclasses supply the per-session call in run and the
 * exception type in getExceptionType.
 */
package com.sec.android.app.camera.engine.recordingsession;

import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import exception.RecordingException;

abstract class SessionTask {

    private static final String TAG = "SessionTask";
    protected static final int TASK_SUCCESS = 0;
    protected static final int TASK_FAIL = -1;

    protected final List<Callable<Integer>> mTasks = new ArrayList<>();
    protected final ThreadPoolExecutor mExecutor;
    protected final Map<Surface, RecordingSession> mRecordingSessionMap;

    public SessionTask(Map<Surface, RecordingSession> recordingSessionMap) {
        mRecordingSessionMap = recordingSessionMap;
        // One thread per session so all run together; an empty map gives a pool size of 0, which
        // newFixedThreadPool rejects with IllegalArgumentException.
        mExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(recordingSessionMap.size());
    }

    /**
     * invokeAll waits for every task; the futures are then checked in order and the first non-zero
     * result gives TASK_FAIL, and the finally block shuts the pool down, so each instance can
     * execute once.
     */
    private int executeAll(Collection<? extends Callable<Integer>> tasks) {
        try {
            for (Future<Integer> future : mExecutor.invokeAll(tasks)) {
                if (future.get() != TASK_SUCCESS) {
                    return TASK_FAIL;
                }
            }

            return TASK_SUCCESS;
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "executeAll fail : " + e.getMessage());
            return TASK_FAIL;
        } finally {
            mExecutor.shutdownNow();
        }
    }

    private void prepareTasks() {
        // Tasks are appended, not replaced, with one per map entry in the map's iteration order.
        mRecordingSessionMap.entrySet().forEach(entry -> mTasks.add(new Task(entry.getValue())));
    }

    public void execute() {
        prepareTasks();

        if (executeAll(mTasks) != TASK_SUCCESS) {
            // Failure of one or more sessions gives a single exception; the others have still run.
            throw new RecordingException(getExceptionType());
        }
    }

    public abstract int getExceptionType();

    public abstract void run(RecordingSession session);

    public class Task implements Callable<Integer> {

        private final RecordingSession mSession;

        public Task(RecordingSession session) {
            mSession = session;
        }

        @Override
        public Integer call() {
            try {
                // A RuntimeException from run is logged and turned into TASK_FAIL, so one
                // session's failure does not stop the other tasks.
                run(mSession);
            } catch (RuntimeException e) {
                Log.e(TAG, "task fail : " + e.getMessage());
                return TASK_FAIL;
            }

            return TASK_SUCCESS;
        }

    }

}
