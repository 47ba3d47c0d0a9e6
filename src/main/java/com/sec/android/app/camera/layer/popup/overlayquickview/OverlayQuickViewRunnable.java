/*
 * Runnable that calls one presenter action chosen by kind: 0 removes the blur, 1 shows it, and any
 * other value calls updateLatestMedia.
 */
package com.sec.android.app.camera.layer.popup.overlayquickview;

public final class OverlayQuickViewRunnable implements Runnable {
    /**
     * The presenter uses 0, 1 and 2; values other than 0 and 1 fall to the default branch.
     */
    public final int kind;
    public final OverlayQuickViewPresenter presenter;

    public OverlayQuickViewRunnable(OverlayQuickViewPresenter presenter, int i) {
        this.kind = i;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        int i = this.kind;
        OverlayQuickViewPresenter obj = this.presenter;
        switch (i) {
            case 0:
                OverlayQuickViewPresenter.runHideBlur(obj);
                return;
            case 1:
                OverlayQuickViewPresenter.runShowBlur(obj);
                return;
            default:
                obj.updateLatestMedia();
                return;
        }
    }
}
