/*
 * Boolean-valued Function bound to one ActionId, used as an Optional mapper. Kind 0 takes an
 * ActionThread and answers whether that thread is still waiting on this action. Any other kind
 * takes a String and answers whether it equals the action's id.
 */
package app.action2;

import android.util.Log;

import app.camera3.ActionId;

import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;

public final class ActionMatcher implements Function {
    public final ActionId action;
    public final int kind;

    public ActionMatcher(ActionId actionId, int kind) {
        this.kind = kind;
        this.action = actionId;
    }

    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                ActionThread actionThread = (ActionThread) obj;
                ReentrantLock reentrantLock = actionThread.lock;
                // Takes the thread's own lock, which beforeExecute holds through the action's run
                // until afterExecute awaits or unlocks. A query made mid-run therefore blocks
                // until then, and sees currentAction and timedOut as one consistent pair.
                reentrantLock.lock();
                try {
                    ActionId actionId = actionThread.currentAction;
                    ActionId actionId2 = this.action;
                    boolean waiting = false;
                    // Compares by identity, so it is true only for this exact ActionId while the
                    // wait has not timed out; once afterExecute sets timedOut, the same action
                    // reports false.
                    if (actionId2 == actionId) {
                        if (!actionThread.timedOut.booleanValue()) {
                            waiting = true;
                            Log.d("ActionThread", "isWaiting : " + actionId2);
                        }
                    }
                    reentrantLock.unlock();
                    return Boolean.valueOf(waiting);
                } catch (Throwable th) {
                    reentrantLock.unlock();
                    throw th;
                }
            default:
                // Exact, case-sensitive comparison; a null obj throws NullPointerException at the
                // call to equals.
                return Boolean.valueOf(((String) obj).equals(this.action.getId()));
        }
    }
}
