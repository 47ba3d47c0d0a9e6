/*
 * Ends a display device type change. execute posts a UI-thread task that calls back through
 * runDisplayDeviceTypeCompleted, which tells the fold listener and the engine that the change is
 * complete, but only while the camera is still running. The request blocks the queue only while
 * the camera is running. Both its initial and its interrupted change-display-device state are
 * IDLE.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class NotifyChangeDisplayDeviceTypeCompletedRequest extends Request {

    /**
     * Initialized after the super constructor returns, so it relies on that constructor having set
     * mEngine.
     */
    private final CameraContext mCameraContext = mEngine.getCameraContext();
    private final boolean mIsFacingSwitch;

    public static void runDisplayDeviceTypeCompleted(NotifyChangeDisplayDeviceTypeCompletedRequest request) {
        request.onDisplayDeviceTypeCompleted();
    }

    private void onDisplayDeviceTypeCompleted() {
        // If the camera has stopped by the time the UI task runs, neither the listener nor the
        // engine hears of the completion.
        if (mCameraContext.isRunning()) {
            mEngine.getFoldGenericEventListener().onChangeDisplayDeviceTypeCompleted(mIsFacingSwitch);
            mEngine.notifyChangeDisplayDeviceTypeCompleted();
        }
    }

    public NotifyChangeDisplayDeviceTypeCompletedRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, boolean isFacingSwitch) {
        super(makerHolder, engine, requestId);
        mIsFacingSwitch = isFacingSwitch;
    }    @Override
    public void execute() {
        mEngine.postToUiThread(new DisplayDeviceChangeTask(this, 5));
    }

    @Override
    public boolean isBlockingRequest() {
        // Checked each time it is asked, so once the camera stops running, this request no longer
        // blocks.
        return mCameraContext.isRunning();
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.CONNECTING || state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.BACKGROUND_RECORDING
                || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
        setNextChangeDisplayDeviceState(Engine.ChangeDisplayDeviceState.IDLE);
    }    @Override
    public Engine.ChangeDisplayDeviceState getInitialChangeDisplayDeviceState() {
        return Engine.ChangeDisplayDeviceState.IDLE;
    }
}
