/*
 * Runs one recording action on every RecordingSession in a surface-keyed map at the same time.
 * execute wraps each session in a Task, runs them all on a pool sized to the map, and waits for
 * every one to finish. If any failed, it throws TaskFailedException with the subclass's code.
 * Subclasses supply only run and getExceptionType. The pool is shut down at the end of execute, so
 * each instance can be executed once.
 */
package com.sec.android.app.camera.engine.recording.recordingsession;

import exception.TaskFailedException;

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

abstract class SessionTask {
    private static final String TAG = "SessionTask";
    protected static final int TASK_FAIL = -1;
    protected static final int TASK_SUCCESS = 0;
    protected final ThreadPoolExecutor mExecutor;
    protected final Map<Surface, RecordingSession> mRecordingSessionMap;
    protected final List<Callable<Integer>> mTasks = new ArrayList();

    public SessionTask(Map<Surface, RecordingSession> recordingSessionMap) {
        this.mRecordingSessionMap = recordingSessionMap;
        // One thread per session lets all sessions run at once. newFixedThreadPool rejects zero
        // threads with IllegalArgumentException, so an empty map fails here.
        this.mExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(recordingSessionMap.size());
    }

    public void execute() {
        prepareTasks();
        if (executeAll(this.mTasks) != 0) {
            throw new TaskFailedException(getExceptionType());
        }
    }

    public class Task implements Callable<Integer> {
        private final RecordingSession mSession;

        public Task(RecordingSession session) {
            this.mSession = session;
        }

        @Override // java.util.concurrent.Callable
        public Integer call() {
            try {
                SessionTask.this.run(this.mSession);
                return 0;
            } catch (RuntimeException e) {
                Log.e(SessionTask.TAG, "task fail : " + e.getMessage());
                return -1;
            }
        }
    }

    private int executeAll(Collection<? extends Callable<Integer>> tasks) {
        try {
            try {
                // invokeAll blocks until every task has finished. The results are then checked in
                // order, and the first non-zero one gives -1; for example, results 0, -1, 0 return
                // -1.
                List<Future<Integer>> results = this.mExecutor.invokeAll(tasks);
                for (Future<Integer> future : results) {
                    if (future.get().intValue() != 0) {
                        return -1;
                    }
                }
                return 0;
            } catch (InterruptedException | ExecutionException e) {
                Log.e(TAG, "executeAll fail : " + e.getMessage());
                return -1;
            }
        } finally {
            // Runs on every path, including early returns and interrupts, so the threads are
            // released. The executor cannot be reused after this.
            this.mExecutor.shutdownNow();
        }
    }

    private void addEntryTask(Map.Entry<Surface, RecordingSession> entry) {
        this.mTasks.add(new Task(entry.getValue()));
    }

    private void prepareTasks() {
        // Adds one Task per map entry. Surface keys are ignored, and a second call would add
        // duplicates.
        this.mRecordingSessionMap.entrySet().forEach(this::addEntryTask);
    }

    public abstract void run(RecordingSession session);

    public abstract int getExceptionType();
}
