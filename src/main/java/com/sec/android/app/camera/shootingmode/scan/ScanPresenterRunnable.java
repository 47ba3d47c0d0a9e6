/*
 * Defers one of two ScanPresenter actions to a later run: updating the done state (type 0) or, for
 * any other type, hiding the zoom control.
 */
package com.sec.android.app.camera.shootingmode.scan;

public final class ScanPresenterRunnable implements Runnable {
    public final int type;
    public final ScanPresenter presenter;

    public ScanPresenterRunnable(ScanPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: ScanPresenter.updateDoneState(presenter); break;
            default: ScanPresenter.hideZoomControl(presenter); break;
        }
    }
}
