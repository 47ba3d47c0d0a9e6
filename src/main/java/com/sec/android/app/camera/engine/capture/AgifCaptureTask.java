/*
 * Runnable that holds an AgifCaptureController and a kind code, and when run calls one static
 * dispatch method: 0 reports started, 1 completed, and any other value cancel.
 */
package com.sec.android.app.camera.engine.capture;

public final /* synthetic */
class AgifCaptureTask implements Runnable {

    public final /* synthetic */ int kind;
    public final /* synthetic */ AgifCaptureController controller;

    public /* synthetic */ AgifCaptureTask(
            AgifCaptureController controller,
            int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        AgifCaptureController controller = this.controller;
        switch (kind) {
            case 0:
                AgifCaptureController.dispatchStarted(controller);
                return;
            case 1:
                AgifCaptureController.dispatchCompleted(controller);
                return;
            // Every kind other than 0 and 1 lands here, so an unexpected code reports a cancel
            // rather than failing.
            default:
                AgifCaptureController.dispatchCancel(controller);
                return;
        }
    }

}
