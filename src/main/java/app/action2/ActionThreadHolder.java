/*
 * Holds at most one ActionThread. start creates one if none is held, and stop shuts it down and
 * drops it. The two queries report on the held thread through Optional mappers and yield FALSE
 * when none exists.
 */
package app.action2;

import android.util.Log;

import app.camera3.ActionId;

import java.util.Optional;

public final class ActionThreadHolder {
    public ActionThread executor = null;

    public Boolean isRunning() {
        return (Boolean) Optional.ofNullable(this.executor).map(new ValueMapper(1)).orElse(Boolean.FALSE);
    }

    public Boolean isRunningAction(ActionId action) {
        return (Boolean) Optional.ofNullable(this.executor).map(new ActionMatcher(action, 0)).orElse(Boolean.FALSE);
    }

    public void start() {
        Log.i("ActionThread", "start");
        this.executor = (ActionThread) Optional.ofNullable(this.executor).orElseGet(() -> (ActionThread) ActionThreadHolder.newActionThread());
    }

    public void stop() {
        Log.i("ActionThread", "stop");
        // shutdown lets queued and running actions finish. The reference is cleared in every case,
        // so a later start builds a fresh thread.
        if (isRunning().booleanValue()) {
            Log.i("ActionThread", "thread pool is shutdown.");
            this.executor.shutdown();
        }
        this.executor = null;
    }

    /** Kind 5 of the old galbefen.ConditionSupplier (built only here): a new action thread. */
    private static Object newActionThread() {
                return new ActionThread();
    }
}
