/*
 * Runnable that carries an untyped target, an int value and a kind code, and when run casts the
 * target by kind and hands it the value: 0 AGIF progress, 1 burst progress, 2 shutter timer
 * progress, and any other value a sequence count change on a single capture.
 */
package com.sec.android.app.camera.engine.capture;

public final /* synthetic */
class CaptureDispatchTask implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;
    /**
     * Passed through unchanged; its meaning depends on the handler the kind selects.
     */
    public final /* synthetic */ int value;

    public /* synthetic */ CaptureDispatchTask(
            Object target,
            int value,
            int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        int value = this.value;
        switch (kind) {
            case 0:
                ((AgifCaptureController) target).notifyProgressListeners(value);
                return;
            case 1:
                ((BurstCaptureController) target).notifyBurstCaptureProgress(value);
                return;
            case 2:
                ((ShutterTimerManagerImpl) target).handleProgressTimerAtTarget(value);
                return;
            default:
                SingleCaptureController.forwardSequenceCountChanged((SingleCaptureController) target, value);
                return;
        }
    }
}
