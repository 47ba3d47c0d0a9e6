/*
 * Runnable that reports a screen flash state change on a ScreenFlashController by kind code: 0
 * screen flash stopped, 1 WelneLin stopped, 2 screen flash started, and any other value WelneLin
 * started.
 */
package com.sec.android.app.camera.engine.capture;

public final /* synthetic */
class ScreenFlashTask implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ScreenFlashController controller;

    public /* synthetic */ ScreenFlashTask(
            ScreenFlashController controller,
            int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        ScreenFlashController controller = this.controller;
        switch (kind)  {
            case 0:
                ScreenFlashController.notifyScreenFlashStopped(controller);
                return;
            case 1:
                ScreenFlashController.notifyWelneLinStopped(controller);
                return;
            case 2:
                ScreenFlashController.notifyScreenFlashStarted(controller);
                return;
            // Codes outside 0 to 2 all report a WelneLin start, so a stray code signals a start
            // rather than failing.
            default:
                ScreenFlashController.notifyWelneLinStarted(controller);
                return;
        }
    }
}
