/*
 * Runs camera actions one at a time on a single worker thread. After each action runs, the worker
 * waits until another caller signals that action's id or the action's timeout passes.
 * beforeExecute takes a lock, clears the signal flag, fires onBefore on the first action of a
 * cycle and loads parameters. afterExecute waits on a condition, then sends the response and fires
 * onAfter once the action reports an empty queue. isWaiting and notify share the lock, current id
 * and flag with these hooks, and start must come before executeAction because actions are dropped
 * while no pool exists.
 */
package com.sec.android.app.camera.executor.action;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.executor.action.workspace.AbstractAction;

import java.util.Optional;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ActionThread {
    private static final String TAG = "ActionThread";

    private ActionThreadPool threadPool = null;

    public static class ActionThreadPool extends ThreadPoolExecutor{
        private final ReentrantLock blockingActionLock = new ReentrantLock();
        private final Condition blockCondition = blockingActionLock.newCondition();

        private ActionIds currentActionId = null;

        /**
         * Starts TRUE so isWaiting reports FALSE before any action runs. oneCycleCompleted starts
         * TRUE so the very first action fires onBefore.
         */
        private Boolean isSignaled = TRUE;
        private Boolean oneCycleCompleted = TRUE;

        public ActionThreadPool(){
            // With one core thread, one maximum thread and an unbounded queue, actions run
            // strictly in submission order and never in parallel.
            super(1, 1, 10, TimeUnit.MINUTES,
                    new LinkedBlockingQueue<Runnable>());
        }

        @Override
        public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);

            // The cast assumes every submitted Runnable is an AbstractAction, and executeAction
            // only submits those.
            final AbstractAction action = (AbstractAction) r;
            android.util.Log.i(TAG, ("[Start] afterExecute : " + action.getId()));

            // The lock taken in beforeExecute is still held here; wait until notified or timed out.
            try{
                // The wait is skipped if the action already called notify on itself during run on
                // the worker thread, which the reentrant lock allows. Otherwise await releases the
                // lock so other threads can call notify or isWaiting. A false return means the
                // timeout passed with no signal.
                if (!isSignaled && !blockCondition.await(action.getRunBlockingTimeOut(), TimeUnit.MILLISECONDS)) {
                    android.util.Log.w(TAG, ("blocking action timeout! : " + action.getId()));
                    isSignaled = TRUE;
                    action.onTimeout();
                } else {
                    android.util.Log.i(TAG, ("signaled : " + action.getId()));
                }
            } catch (InterruptedException e) {
                android.util.Log.e(TAG, ("InterruptedException : " + action.getId()));
                action.onInterrupt();
                Thread.currentThread().interrupt();
            }finally {
                blockingActionLock.unlock();
            }

            action.sendResponse();

            if (action.isQueueEmpty()){
                action.onAfter();
                oneCycleCompleted = TRUE;
            }

            // Cleared so that a late notify for this id is ignored.
            currentActionId = null;
            android.util.Log.i(TAG, ("[End] afterExecute : " + action.getId()));
        }

        @Override
        public void beforeExecute(Thread t, Runnable r) {
            super.beforeExecute(t, r);
            // The lock stays held through run until await in afterExecute, so notify and isWaiting
            // calls from other threads block while the action is running.
            blockingActionLock.lock();
            isSignaled = FALSE;

            final AbstractAction action = (AbstractAction) r;
            android.util.Log.i(TAG, ("[Start] beforeExecute : " + action.getId()));
            currentActionId = action.getId();

            if (oneCycleCompleted) {
                action.onBefore();
                oneCycleCompleted = FALSE;
            }

            if (!action.isQueueEmpty()) {
                action.setActionParams();
            }

            android.util.Log.i(TAG, ("[End] beforeExecute : " + action.getId()));
        }

        public Boolean isWaiting(@NonNull final ActionIds id) {
            blockingActionLock.lock();

            try {
                if (id == currentActionId && !isSignaled){
                    android.util.Log.d(TAG, ("isWaiting : " + id));
                    return TRUE;
                }
            } finally {
                blockingActionLock.unlock();
            }

            return FALSE;
        }

        public void notify(@NonNull final ActionIds actionId) {

            blockingActionLock.lock();

            try {
                if (actionId == currentActionId) {
                    android.util.Log.d(TAG, ("notify : " + actionId));
                    isSignaled = TRUE;
                    blockCondition.signalAll();
                }
            }finally {
                blockingActionLock.unlock();
            }
        }
    }

    public void executeAction(@NonNull final AbstractAction action) {
        // A null action, or a missing pool, means the action is dropped silently.
        Optional.ofNullable(action)
                .ifPresent(target -> {
                    android.util.Log.i(TAG, ("executeAction : " + target.getId()));
                    Optional.ofNullable(threadPool)
                            .ifPresent(threadPool -> threadPool.execute(target));
                });
    }

    public Boolean isActive() {
        return Optional.ofNullable(threadPool)
                .map(threadPool -> !threadPool.isTerminated())
                .orElse(FALSE);
    }

    public Boolean isWaiting(@NonNull final ActionIds actionId) {
        return Optional.ofNullable(threadPool)
                .map(threadPool -> threadPool.isWaiting(actionId))
                .orElse(FALSE);
    }

    public void notify(@NonNull final ActionIds actionId) {
        // Without a running pool (before start or after stop) there is nothing to notify.
        Optional.ofNullable(threadPool)
                .ifPresent(pool -> pool.notify(actionId));
    }

    public void start() {
        android.util.Log.i(TAG, "start");

        // Reuses an existing pool, so repeated start calls do not create a second worker.
        threadPool = Optional.ofNullable(threadPool)
                .orElseGet(ActionThreadPool::new);
    }

    public void stop() {
        android.util.Log.i(TAG, "stop");
        if (isActive()) {
            android.util.Log.i(TAG, "thread pool is shutdown.");
            threadPool.shutdown();
        }

        // shutdown lets queued actions finish. Dropping the reference makes later calls no-ops
        // until start builds a fresh pool.
        threadPool = null;
    }
}
