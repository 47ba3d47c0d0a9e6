/*
 * Wraps one of two presenter callbacks in a Runnable so it can be run later. Selector 0 runs the
 * state toggle-menu click, and any other value runs the stand-by hide. The call goes through the
 * contract interface, so any Presenter implementation works.
 */
package com.sec.android.app.camera.shootingmode.braratixV2;

public final class PresenterRunnable implements Runnable {
    public final BraraTixV2Contract.Presenter presenter;
    public final int selector;

    public PresenterRunnable(BraraTixV2Contract.Presenter presenter, int selector) {
        this.selector = selector;
        this.presenter = presenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.selector;
        BraraTixV2Contract.Presenter presenter = this.presenter;
        switch (i) {
            case 0:
                presenter.onPipStateToggleMenuClick();
                return;
            default:
                presenter.onPipStandByHide();
                return;
        }
    }
}
