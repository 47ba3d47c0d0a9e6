/*
 * Runs one menu button action on a given PreviewLutMenuView: kind 0 toggles the tips panel, and
 * any other kind runs the close action. Both call static helpers so the view's private handlers
 * stay private.
 */
package com.sec.android.app.camera.layer.menu.previewLut;

public final class MenuActionRunnable implements Runnable {
    public final int kind;
    public final PreviewLutMenuView view;

    public MenuActionRunnable(PreviewLutMenuView previewLutMenuView, int i) {
        this.kind = i;
        this.view = previewLutMenuView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        PreviewLutMenuView previewLutMenuView = this.view;
        switch (i) {
            case 0:
                PreviewLutMenuView.runTipsToggleAction(previewLutMenuView);
                return;
            default:
                PreviewLutMenuView.runCloseButtonAction(previewLutMenuView);
                return;
        }
    }
}
