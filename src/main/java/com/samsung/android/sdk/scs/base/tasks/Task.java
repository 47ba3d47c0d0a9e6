/*
 * Holds a completion that is written once by trySetResult, trySetException or trySetCanceled and
 * read through the getters and the listeners. All state is guarded by mLock, and the first setter
 * call wins while later ones return false. Listeners added before completion wait in mListeners
 * until notifyListeners drains them; a listener added after completion is handed the task at once
 * by addListener. awaitComplete blocks on the same lock and is woken by the notifyAll in each
 * setter.
 */
package com.samsung.android.sdk.scs.base.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The pending result of work done by the service: once complete it holds a result, a failure, or
 * that it was canceled. Listeners added before or after completion are each told once, by default
 * on the main thread.
 */
public class Task<TResult> {
    /**
     * Posts each command to a Handler on the main looper; the listener overloads that take no
     * executor use it.
     */
    static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private final Object mLock = new Object();
    /**
     * A random id per task, fixed when the task is created.
     */
    private final String mTaskId = UUID.randomUUID().toString();
    private final List<TaskListenerCompletion<TResult>> mListeners = new ArrayList<>();
    private boolean mComplete;
    private boolean mCanceled;
    private TResult mResult;
    private Exception mException;

    Task() {
    }

    public String getTaskId() {
        return mTaskId;
    }

    public boolean isComplete() {
        synchronized (mLock) {
            return mComplete;
        }
    }

    public boolean isCanceled() {
        synchronized (mLock) {
            return mCanceled;
        }
    }

    public boolean isSuccessful() {
        synchronized (mLock) {
            // False while the task runs, and after it is canceled or failed.
            return mComplete && !mCanceled && mException == null;
        }
    }

    /** The result; a task that failed throws its failure wrapped, one not done throws IllegalStateException. */
    public TResult getResult() {
        synchronized (mLock) {
            if (!mComplete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (mCanceled) {
                throw new IllegalStateException("Task is canceled");
            }
            if (mException != null) {
                // The failure comes back as the cause of an unchecked exception, so a caller that
                // wants no throw checks isSuccessful or getException first.
                throw new RuntimeException(mException);
            }
            return mResult;
        }
    }

    public Exception getException() {
        synchronized (mLock) {
            return mException;
        }
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(MAIN_THREAD, listener);
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        return addListener(new CompleteListenerCompletion<>(executor, listener));
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(MAIN_THREAD, listener);
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return addListener(new SuccessListenerCompletion<>(executor, listener));
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(MAIN_THREAD, listener);
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return addListener(new FailureListenerCompletion<>(executor, listener));
    }

    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return addOnCanceledListener(MAIN_THREAD, listener);
    }

    public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return addListener(new CanceledListenerCompletion<>(executor, listener));
    }

    private Task<TResult> addListener(TaskListenerCompletion<TResult> completion) {
        boolean done;
        synchronized (mLock) {
            // The check and the add happen under one lock, so a listener is either queued before
            // notifyListeners copies the list or sees done and is called below; it is never called
            // twice and never missed.
            done = mComplete;
            if (!done) {
                mListeners.add(completion);
            }
        }
        if (done) {
            // Called outside the lock, so the listener's code does not run while mLock is held.
            completion.onComplete(this);
        }
        return this;
    }

    boolean trySetResult(TResult result) {
        synchronized (mLock) {
            if (mComplete) {
                return false;
            }
            // Set under the lock before anyone is notified, so a second setter sees it and returns
            // false.
            mComplete = true;
            mResult = result;
            // Wakes the threads waiting in awaitComplete.
            mLock.notifyAll();
        }
        // Runs outside the lock, so listener callbacks never hold mLock.
        notifyListeners();
        return true;
    }

    boolean trySetException(Exception e) {
        synchronized (mLock) {
            if (mComplete) {
                return false;
            }
            mComplete = true;
            mException = e;
            mLock.notifyAll();
        }
        notifyListeners();
        return true;
    }

    boolean trySetCanceled() {
        synchronized (mLock) {
            if (mComplete) {
                return false;
            }
            mComplete = true;
            mCanceled = true;
            mLock.notifyAll();
        }
        notifyListeners();
        return true;
    }

    /** Waits until complete or the time is up; true when complete. */
    boolean awaitComplete(long timeoutMs) throws InterruptedException {
        // The deadline is fixed once and each wake recomputes the time left, so an early wakeup
        // does not lengthen the wait; with timeoutMs 500 and a wake after 200 ms, the next wait
        // lasts at most 300 ms. A timeout of zero or less returns false at once unless the task is
        // already complete.
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (mLock) {
            while (!mComplete) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                mLock.wait(left);
            }
            return true;
        }
    }

    private void notifyListeners() {
        List<TaskListenerCompletion<TResult>> listeners;
        synchronized (mLock) {
            // Copies and clears the list under the lock, so each queued listener is called only
            // once and the callbacks run without the lock.
            listeners = new ArrayList<>(mListeners);
            mListeners.clear();
        }
        for (TaskListenerCompletion<TResult> listener : listeners) {
            listener.onComplete(this);
        }
    }
}
