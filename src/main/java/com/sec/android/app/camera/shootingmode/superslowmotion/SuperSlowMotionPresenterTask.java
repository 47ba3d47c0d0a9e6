/*
 * Wraps a presenter and an action code in a Runnable, so that running the task later calls one of
 * three static presenter callbacks, chosen by the action code.
 */
package com.sec.android.app.camera.shootingmode.superslowmotion;

public final class SuperSlowMotionPresenterTask implements Runnable {
    public final int action;
    public final SuperSlowMotionPresenter presenter;

    /**
     * The presenter and the action are both fixed here and never change, so one instance always
     * makes the same call each time it runs.
     */
    public SuperSlowMotionPresenterTask(SuperSlowMotionPresenter presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        int action = this.action;
        // Action 0 runs the recording callback and action 1 runs the feedback callback; any other
        // value, negative ones included, falls to the auto-detect-canceled callback.
        switch (action) {
            case 0:
                SuperSlowMotionPresenter.runOperatingRecording(this.presenter);
                return;
            case 1:
                SuperSlowMotionPresenter.runOperatingFeedback(this.presenter);
                return;
            default:
                SuperSlowMotionPresenter.runAutoDetectCanceled(this.presenter);
                return;
        }
    }
}
