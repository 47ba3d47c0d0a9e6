/*
 * Runnable that dispatches to a ToastView step by mode: mode 0 runs updateContent, and any other
 * value runs waitForSpeechAndUpdate.
 */
package app.tip;

public final class ToastTask implements Runnable {
    public final int mode;
    public final ToastView toastView;

    public ToastTask(ToastView toastView, int mode) {
        this.mode = mode;
        this.toastView = toastView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ToastView.updateContent(this.toastView);
                return;
            default:
                ToastView.waitForSpeechAndUpdate(this.toastView);
                return;
        }
    }
}
