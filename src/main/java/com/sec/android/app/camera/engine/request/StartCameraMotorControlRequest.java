/*
 * Moves the camera motor. It marks the motor as moving, then asks the camera context to change
 * position, passing false when the current position is 1 and true otherwise. The request is
 * blocking with a timeout value of 1500 and is accepted in every state and capture state. An
 * interrupt requests SHUTDOWN, and a timeout hides a running preview animation.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StartCameraMotorControlRequest extends Request {
    StartCameraMotorControlRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    void execute() {
        CameraContext cameraContext = mEngine.getCameraContext();

        cameraContext.setCameraMotorMoving(true);
        // Position 1 passes false; any other value, including 0, passes true.
        if (cameraContext.getCurrentCameraMotorPosition() == 1) {
            cameraContext.changeCameraMotorPosition(false);
        } else {
            cameraContext.changeCameraMotorPosition(true);
        }
    }

    @Override
    boolean isBlockingRequest() {
        return true;
    }

    @Override
    int getBlockingRequestTimeOut() {
        return 1500;
    }

    @Override
    boolean isSupportedState(Engine.State currentState) {
        return true;
    }

    @Override
    boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        return true;
    }

    @Override
    void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    void onTimeout() {
        // The provider is checked for null before asking whether its animation runs. Nothing else
        // is reset on timeout.
        if (mEngine.getCameraContext().getVisualInteractionProvider() != null &&
                mEngine.getCameraContext().getVisualInteractionProvider().isPreviewAnimationRunning()) {
            mEngine.getCameraContext().getVisualInteractionProvider().hidePreviewAnimation();
        }
    }
}
