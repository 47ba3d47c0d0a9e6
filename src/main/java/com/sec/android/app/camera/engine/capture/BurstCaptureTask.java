/*
 * Runnable that pairs a BurstCaptureController with a kind code, and when run calls one static
 * dispatch method: 0 means cancelled, 1 completed and any other value started.
 */
package com.sec.android.app.camera.engine.capture;

public final /* synthetic */
class BurstCaptureTask implements Runnable {

    public final /* synthetic */ int kind;
    public final /* synthetic */ BurstCaptureController controller;

    public /* synthetic */ BurstCaptureTask(
            BurstCaptureController controller,
            int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        BurstCaptureController controller = this.controller;
        // The code order differs from AgifCaptureTask: here 0 is the cancel and the default is the
        // start, so codes cannot be swapped between the two.
        switch (kind) {
            case 0:
                BurstCaptureController.dispatchBurstCaptureCancelled(controller);
                return;
            case 1:
                BurstCaptureController.dispatchBurstCaptureCompleted(controller);
                return;
            default:
                BurstCaptureController.dispatchBurstCaptureStarted(controller);
                return;
        }
    }

}
