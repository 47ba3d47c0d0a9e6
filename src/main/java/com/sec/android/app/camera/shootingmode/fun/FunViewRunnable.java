/*
 * Defers a FunView action as a Runnable. Kind 0 calls the add-lens dispatcher, and any other kind
 * calls the dispatcher that hides the quick take effect view.
 */
package com.sec.android.app.camera.shootingmode.fun;

// Runs one of two FunView actions, chosen by kind
public final class FunViewRunnable
implements Runnable {
    public final int kind;
    public final FunView view;

    public FunViewRunnable(FunView funView, int n) {
        this.kind = n;
        this.view = funView;
    }

    @Override
    public final void run() {
        int n = this.kind;
        FunView funView = this.view;
        if (n == 0) {
            FunView.dispatchAddLens(funView);
            return;
        }
        FunView.dispatchHideQuickTakeEffectView(funView);
    }
}
