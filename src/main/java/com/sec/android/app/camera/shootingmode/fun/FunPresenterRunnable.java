/*
 * Defers a FunPresenter action as a Runnable. Kind 0 hides the mobile data notice popup, and any
 * other kind calls the static long snap button handler with the presenter. Kind and presenter are
 * fixed at construction.
 */
package com.sec.android.app.camera.shootingmode.fun;

// Runs one of two FunPresenter actions, chosen by kind
public final class FunPresenterRunnable implements Runnable {
    public final int kind;
    public final FunPresenter presenter;

    public FunPresenterRunnable(FunPresenter presenter, int n) {
        this.kind = n;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        int n = this.kind;
        FunPresenter presenter = this.presenter;
        if (n == 0) {
            presenter.hideMobileDataNoticePopup();
            return;
        }
        FunPresenter.invokeLongSnapButtonPressed(presenter);
    }
}
