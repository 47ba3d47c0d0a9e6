/*
 * Runs queued actions one at a time on a single worker thread and keeps each one open until it is
 * signalled or times out. beforeExecute takes the lock, records the current action, initializes on
 * a first run, and copies the head of the action's pending list into its parameters. The task then
 * runs with the lock still held. afterExecute waits on actionDone, pops the finished entry, and
 * either sends the response or schedules the next step. ActionMatcher reads currentAction and
 * timedOut under the same lock.
 */
package app.action2;

import android.util.Log;

import app.action.AbstractAction;
import app.action.CommandConsumer;
import app.camera.pro.MultiTypeHolder;
import app.camera2.ValueMapper;
import app.camera3.ActionId;
import app.camera3.StateId;
import param.ParamRequest;

import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class ActionThread extends ThreadPoolExecutor {
    /**
     * False from beforeExecute until a wait times out; true on construction and after a timeout.
     * While it is true, afterExecute skips the wait and ActionMatcher reports no waiting action.
     */
    public Boolean timedOut;
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition actionDone = this.lock.newCondition();

    public ActionId currentAction = null;

    /**
     * Makes the first action after construction, or after a finished sequence, call onInitialize;
     * afterExecute sets it again when the response is sent.
     */
    public Boolean firstRun = true;

    public ActionThread() {
        super(1, 1, 10, TimeUnit.MINUTES, new LinkedBlockingQueue());
        this.timedOut = true;
    }

    // The lock taken in beforeExecute is released here.
    @Override // java.util.concurrent.ThreadPoolExecutor
    public final void afterExecute(Runnable runnable, Throwable th) {
        super.afterExecute(runnable, th);
        AbstractAction abstractAction = (AbstractAction) runnable;
        ActionId actionId = abstractAction.request;
        Log.i("ActionThread", "afterExecute - start : " + actionId);
        try {
            // The wait is entered only while timedOut is false, and await releases the lock during
            // it. For example, with timeoutMillis 3000 and no signal, await returns false after
            // about 3 s and the action is finished with FALSE.
            if (!this.timedOut.booleanValue()
                    && !this.actionDone.await(abstractAction.timeoutMillis, TimeUnit.MILLISECONDS)) {
                Log.w("ActionThread", "blocking action timeout! : " + actionId);
                this.timedOut = true;
                Log.w("AbstractAction", "onTimeout");
                abstractAction.finishAction(Boolean.FALSE);
            } else {
                Log.i("ActionThread", "signaled : " + actionId);
            }
        } catch (InterruptedException e) {
            Log.e("ActionThread", "InterruptedException : " + actionId);
            Log.w("AbstractAction", "onInterrupt");
            abstractAction.finishAction(Boolean.FALSE);
            // Restores the interrupt flag after finishAction has reported the failure, so the
            // worker still sees the interruption.
            Thread.currentThread().interrupt();
        } finally {
            this.lock.unlock();
        }
        MultiTypeHolder multiTypeHolder = abstractAction.actionState;
        // Drops the entry that beforeExecute peeked at, so the next run starts from the following
        // one; the isEmpty check avoids NoSuchElementException.
        LinkedList linkedList = (LinkedList) multiTypeHolder.primary;
        if (!linkedList.isEmpty()) {
            try {
                linkedList.remove();
            } catch (NoSuchElementException ignored) {
            }
        }
        StringBuilder append = new StringBuilder().append("success : ").append(abstractAction.resultStatus).append(", queue empty : ");
        Boolean isQueueEmpty = abstractAction.isQueueEmpty();
        Log.d("AbstractAction", append.append(isQueueEmpty).toString());
        // The sequence ends when no entries remain or the step failed: state resets, leftover
        // entries are dropped, and the callback runs if set. Otherwise message 1 is posted to the
        // handler after 500 ms.
        if (abstractAction.isQueueEmpty() || !abstractAction.resultStatus) {
            abstractAction.stateId = StateId.STATE_ID_UNKNOWN;
            ((LinkedList) multiTypeHolder.primary).clear();
            Log.i("AbstractAction", "sendResponse : " + abstractAction.resultArray);
            Optional.ofNullable(abstractAction.responseCallback).ifPresent(new CommandConsumer(abstractAction, 0));
            abstractAction.onFinished();
            this.firstRun = true;
        } else {
            abstractAction.handler.sendEmptyMessageDelayed(1, 500);
        }
        this.currentAction = null;
        Log.i("ActionThread", "afterExecute - end : " + actionId);
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    public final void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        // beforeExecute and afterExecute run on the same worker thread, so afterExecute can
        // release this ReentrantLock; the lock stays held across the task's run.
        this.lock.lock();
        this.timedOut = false;
        AbstractAction abstractAction = (AbstractAction) runnable;
        Log.i("ActionThread", "beforeExecute - start : " + abstractAction.request);
        ActionId actionId = abstractAction.request;
        this.currentAction = actionId;
        if (this.firstRun.booleanValue()) {
            abstractAction.onInitialize();
            this.firstRun = false;
        }
        if (!abstractAction.isQueueEmpty()) {
            // Peek at the head of the pending queue without removing it.
            LinkedList queue = (LinkedList) abstractAction.actionState.primary;
            ActionCallback actionCallback = !queue.isEmpty() ? (ActionCallback) queue.element() : null;
            StateId stateId = actionCallback.stateId;
            ParamRequest paramRequest = new ParamRequest();
            paramRequest.stateId = stateId;
            paramRequest.slotValue = null;
            paramRequest.commandId = null;
            // The defaults (no slot, no command, settingValue -1000) are copied into stateId,
            // name, commandBuilder and pendingCount below, whether or not setParameterBySlot runs.
            paramRequest.settingValue = -1000;
            List params = actionCallback.params;
            // A null params list maps to true and skips this branch. Only the first listener's
            // value is applied, and only when app.camera2.ValueMapper kind 14 yields true for it;
            // a null value yields false.
            if (!((Boolean) Optional.ofNullable(params).map(new ValueMapper(13)).orElse(true)).booleanValue()) {
                String name = ((ActionListener) params.get(0)).name;
                String value = ((ActionListener) params.get(0)).value;
                if (((Boolean) Optional.ofNullable(value).map(new ValueMapper(14)).orElse(false)).booleanValue()) {
                    Log.d("AbstractAction", "action param : " + name + "[" + value + "]");
                    paramRequest.slotValue = value;
                    abstractAction.setParameterBySlot(paramRequest);
                }
            }
            abstractAction.stateId = stateId;
            abstractAction.name = paramRequest.slotValue;
            abstractAction.commandBuilder = paramRequest.commandId;
            abstractAction.pendingCount = paramRequest.settingValue;
            StringBuilder append = new StringBuilder().append("setActionParams, stateId : ").append(abstractAction.stateId).append(", slotValue : ").append(abstractAction.name).append(", commandId : ").append(abstractAction.commandBuilder).append(", settingValue : ");
            append.append(abstractAction.pendingCount);
            Log.d("AbstractAction", append.toString());
        }
        Log.i("ActionThread", "beforeExecute - end : " + actionId);
    }
}
