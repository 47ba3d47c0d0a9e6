/*
 * Consumer whose kind picks the job: kind 0 sends the action's result array, as a string, to a
 * ResponseCallback, and any other kind runs the action on an ActionThread.
 */
package app.action;

import app.action2.ActionThread;

import com.samsung.android.sdk.bixby2.action.ResponseCallback;

import java.util.function.Consumer;

public final class CommandConsumer implements Consumer {
    @Override
    public final void accept(Object target) {
        switch (kind) {
            case 0 -> ((ResponseCallback) target).onComplete(action.resultArray.toString());
            default -> ((ActionThread) target).execute(action);
        }
    }

    public final int kind;
    public final AbstractAction action;

    public CommandConsumer(AbstractAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }
}
