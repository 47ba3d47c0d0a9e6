/*
 * Runnable that calls one of two static PhotoPresenter methods on the stored presenter, chosen by
 * the integer fixed at construction.
 */
package com.sec.android.app.camera.shootingmode.photo;

public final class PresenterTaskRunner implements Runnable {
    public final int mode;
    public final PhotoPresenter presenter;

    public PresenterTaskRunner(PhotoPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                PhotoPresenter.notifyModeEnteringTips(presenter);
                return;
            // Every value except 0, negatives included, runs the presenter task.
            default:
                PhotoPresenter.runPresenterTask(presenter);
                return;
        }
    }
}
