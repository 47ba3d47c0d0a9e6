/*
 * Applies one of two steps to an AbstractAction for a WelnetixExecutor, chosen by the type fixed
 * at construction: the executor's stop passes type 0 to finish the session, and runAction passes
 * type 1 to run it again.
 */
package welnetix;

import android.os.Handler;

import app.action.AbstractAction;

import java.util.function.Consumer;

public final class StateConsumer implements Consumer {
    public final int type;
    public final WelnetixExecutor app;

    public StateConsumer(WelnetixExecutor welnetixExecutor, int i) {
        this.type = i;
        this.app = welnetixExecutor;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        AbstractAction abstractAction = (AbstractAction) obj;
        // 0: stop the pending action, otherwise rebind it to the current activity and run it again
        switch (i) {
            case 0:
                WelnetixExecutor welnetixExecutor = this.app;
                // The action is finished with FALSE only while the controller still runs its
                // request; its handler queue is emptied in either case.
                if (welnetixExecutor.controller.isRunningAction(abstractAction.request)) {
                    abstractAction.finishAction(Boolean.FALSE);
                }
                abstractAction.handler.removeCallbacksAndMessages(null);
                // currentSession is cleared only when the session is not finished; a finished
                // session stays in place.
                if (!welnetixExecutor.isSessionFinished().booleanValue()) {
                    welnetixExecutor.currentSession = null;
                    return;
                }
                return;
            default:
                Handler handler = abstractAction.handler;
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
                WelnetixExecutor welnetixExecutor2 = this.app;
                // Copies the executor's bound objects, so this expects start to have bound them.
                abstractAction.cameraController = welnetixExecutor2.activity;
                abstractAction.settings = welnetixExecutor2.view;
                abstractAction.listener = welnetixExecutor2.settings;
                abstractAction.parameterSet = welnetixExecutor2.menuManager;
                handler.sendEmptyMessage(1);
                return;
        }
    }
}
