/*
 * Runnable that holds an untyped target and a kind code, and when run casts the target to the type
 * that kind expects: 0 sends capture logging for an event id, 1 reports a shutter timer cancel,
 * and any other value stops transient capture.
 */
package com.sec.android.app.camera.engine.capture;

import com.sec.android.app.camera.interfaces.SaLogEventId;

public final /* synthetic */
class CaptureCallbackTask implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ CaptureCallbackTask(
            Object target,
            int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        // A target that does not match its kind fails with ClassCastException when run.
        switch (kind) {
            case 0:
                CaptureLoggingController.doSendCaptureLoggingBackground((SaLogEventId) target);
                return;
            case 1:
                ((ShutterTimerManagerImpl) target).notifyShutterTimerCanceled();
                return;
            default:
                TransientCaptureController.runStopTransientCapture((TransientCaptureController) target);
                return;
        }
    }

}
