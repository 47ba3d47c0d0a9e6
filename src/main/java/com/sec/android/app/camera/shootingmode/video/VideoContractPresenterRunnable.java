/*
 * Wraps one of two VideoContract.Presenter calls as a Runnable, picked by the mode fixed at
 * construction, so the call can be posted or scheduled later.
 */
package com.sec.android.app.camera.shootingmode.video;

public final class VideoContractPresenterRunnable implements Runnable {
    public final VideoContract.Presenter presenter;
    public final int mode;

    public VideoContractPresenterRunnable(VideoContract.Presenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: presenter.onPipStandByHide();
                return;
            // Every mode except 0 triggers onPipStateToggleMenuClick.
            default: presenter.onPipStateToggleMenuClick();
        }
    }
}
