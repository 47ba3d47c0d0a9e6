/*
 * Runnable that calls a static LeftButtonView action on the stored view when run: runPrimaryAction
 * for kind 0, runDefaultAction for any other kind.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

public final /* synthetic */ class LeftButtonRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ LeftButtonView view;

    public /* synthetic */ LeftButtonRunnable(LeftButtonView leftButtonView, int i10) {
        this.kind = i10;
        this.view = leftButtonView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i10 = this.kind;
        LeftButtonView leftButtonView = this.view;
        switch (i10) {
            case 0:
                LeftButtonView.runPrimaryAction(leftButtonView);
                return;
            // All kinds other than 0 fall through to the default action.
            default:
                LeftButtonView.runDefaultAction(leftButtonView);
                return;
        }
    }
}
