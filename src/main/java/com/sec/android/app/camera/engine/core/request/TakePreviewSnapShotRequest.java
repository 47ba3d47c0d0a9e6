/*
 * Requests a snapshot of the preview surface and handles every outcome by posting a
 * PreviewSnapShotTask to the UI thread. The request blocks others and is accepted only while
 * previewing, with capture state idle, preparing, recording, background recording or switching
 * record facing. The static bridges give holders of a request instance access to its private
 * helpers. One helper tells the generic event listener that a snapshot was requested; the other
 * three all call the engine's preview-snapshot error handler.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class TakePreviewSnapShotRequest extends Request {
    public TakePreviewSnapShotRequest(MakerProvider makerProvider, InternalEngine engine, RequestId requestId) {
        super(makerProvider, engine, requestId);
    }

    public static void callOnInterruptLambda(TakePreviewSnapShotRequest request) {
        request.invokeOnInterruptLambda();
    }

    public static void callExecuteErrorLambda(TakePreviewSnapShotRequest request) {
        request.invokeExecuteErrorLambda();
    }

    public static void callExecuteNotifyLambda(TakePreviewSnapShotRequest request) {
        request.invokeExecuteNotifyLambda();
    }

    public static void callOnTimeoutLambda(TakePreviewSnapShotRequest request) {
        request.invokeOnTimeoutLambda();
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isBlockingRequest() {
        return true;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.RECORDING || captureState == Engine.CaptureState.BACKGROUND_RECORDING || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING || captureState == Engine.CaptureState.PREPARING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public void execute() {
        // The snapshot is taken only once the preview surface exists. Without it, nothing is
        // captured and task 1 is posted instead.
        if (this.mEngine.getCameraContext().getPreviewManager().isPreviewSurfaceCreated()) {
            // Task 0 is posted only when seamless ratio transition is available, and it is posted
            // before the snapshot call.
            if (this.mEngine.getCapability().isSeamlessRatioTransitionAvailable()) {
                this.mEngine.postToUiThread(new PreviewSnapShotTask(this, 0));
            }
            this.mEngine.getCameraContext().getPreviewManager().takePreviewSurfaceSnapshot();
            return;
        }
        this.mEngine.postToUiThread(new PreviewSnapShotTask(this, 1));
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public void onInterrupt() {
        // Interrupt and timeout each post their own task. Neither changes engine or capture state
        // here, unlike TakePictureRequest.
        this.mEngine.postToUiThread(new PreviewSnapShotTask(this, 2));
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public void onTimeout() {
        this.mEngine.postToUiThread(new PreviewSnapShotTask(this, 3));
    }

    private void invokeExecuteNotifyLambda() {
        this.mEngine.getGenericEventListener().onTakePreviewSnapshotRequested();
    }

    /**
     * The error, timeout and interrupt helpers share one behaviour: each calls
     * handlePreviewSnapShotError.
     */
    private void invokeExecuteErrorLambda() {
        this.mEngine.handlePreviewSnapShotError();
    }

    private void invokeOnTimeoutLambda() {
        this.mEngine.handlePreviewSnapShotError();
    }

    private void invokeOnInterruptLambda() {
        this.mEngine.handlePreviewSnapShotError();
    }
}
