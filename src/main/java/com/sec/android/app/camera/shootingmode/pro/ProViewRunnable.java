/*
 * Runnable bound to a ProView that, when run, calls refreshPresetButtonBackground for kind 0 and
 * onFocusPanelClick for every other kind.
 */
package com.sec.android.app.camera.shootingmode.pro;

public final class ProViewRunnable implements Runnable {
    public final int kind;
    public final ProView view;

    public ProViewRunnable(ProView proView, int kind) {
        this.kind = kind;
        this.view = proView;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ProView proView = this.view;
        switch (kind) {
            case 0:
                ProView.refreshPresetButtonBackground(proView);
                return;
            default:
                ProView.onFocusPanelClick(proView);
                return;
        }
    }
}
