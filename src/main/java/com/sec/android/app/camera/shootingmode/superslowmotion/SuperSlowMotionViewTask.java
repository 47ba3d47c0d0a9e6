/*
 * Wraps a view and an action code in a Runnable, so that running the task later calls one of two
 * static view callbacks.
 */
package com.sec.android.app.camera.shootingmode.superslowmotion;

public final class SuperSlowMotionViewTask implements Runnable {
    public final int action;
    public final SuperSlowMotionView view;

    public SuperSlowMotionViewTask(SuperSlowMotionView superSlowMotionView, int action) {
        this.action = action;
        this.view = superSlowMotionView;
    }

    @Override
    public final void run() {
        int action = this.action;
        // Only action 0 reports that the movable rect moved; every other value, such as 1, sets up
        // the initial layout instead.
        switch (action) {
            case 0:
                SuperSlowMotionView.notifyMovableRectMoved(this.view);
                return;
            default:
                SuperSlowMotionView.setUpInitialLayout(this.view);
                return;
        }
    }
}
