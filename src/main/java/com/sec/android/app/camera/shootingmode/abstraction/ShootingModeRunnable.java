/*
 * Runnable that calls one static presenter action on the stored target, with the action chosen by
 * type when the runnable is built.
 */
package com.sec.android.app.camera.shootingmode.abstraction;

public final class ShootingModeRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ShootingModeRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // Runs the presenter action selected by type.
    @Override
    public final void run() {
        // Types 0 to 2 need an AbstractShootingModePresenter target, and any other type needs an
        // AbstractRecordingModePresenter$2 target. A mismatched target fails with
        // ClassCastException when run.
        switch (type) {
            case 0:
                AbstractShootingModePresenter.runPostRefreshZoomProperty((AbstractShootingModePresenter) target);
                return;
            case 1:
                AbstractShootingModePresenter.runPostResetWearableInputType((AbstractShootingModePresenter) target);
                return;
            case 2:
                AbstractShootingModePresenter.runHideDummyFocusableView((AbstractShootingModePresenter) target);
                return;
            default:
                AbstractRecordingModePresenter$2.runPosted((AbstractRecordingModePresenter$2) target);
                return;
        }
    }
}
