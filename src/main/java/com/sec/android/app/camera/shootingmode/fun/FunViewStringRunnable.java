/*
 * Carries a string captured at construction into a deferred FunView call. Kind 0 passes it to the
 * lens guide text dispatcher, and any other kind passes it to the snap lens name dispatcher.
 */
package com.sec.android.app.camera.shootingmode.fun;

// Passes a text to one of two FunView actions, chosen by kind
public final class FunViewStringRunnable implements Runnable {
    public final int kind;
    public final String text;
    public final FunView view;

    public FunViewStringRunnable(FunView funView, String string, int n) {
        this.kind = n;
        this.view = funView;
        this.text = string;
    }

    @Override
    public final void run() {
        int n = this.kind;
        FunView funView = this.view;
        if (n == 0) {
            FunView.dispatchLensGuideText(funView, this.text);
            return;
        }
        FunView.dispatchSnapLensName(funView, this.text);
    }
}
