/*
 * Wraps a ToastView and an action code so that either of two ToastView steps can be posted to a
 * Handler: action 0 restarts the hide timer, and any other code refreshes the toast layout.
 */
package com.sec.android.app.camera.layer.popup.toast;

/** Runs a toast action: 0 starts the hide timer, anything else updates the toast layout. */
public final class ToastActionRunnable implements Runnable {
    public final int actionId;
    public final ToastView toastView;

    public ToastActionRunnable(ToastView toastView, int actionId) {
        this.actionId = actionId;
        this.toastView = toastView;
    }

    @Override
    public final void run() {
        int localActionId = this.actionId;
        ToastView toastView = this.toastView;
        // Any value other than 0 falls to the layout update, so ToastView's code 1 is not checked
        // exactly.
        switch (localActionId) {
            case 0:
                ToastView.runStartHideTimer(toastView);
                return;
            default:
                ToastView.runUpdateToastLayout(toastView);
                return;
        }
    }
}
