/*
 * Request that adds the current preview surface to the current maker, but only when the engine
 * reports one is needed. It runs only in the CONNECTED state while capture is IDLE or
 * SWITCHING_RECORD_FACING. On devices that support a 60Hz display it also asks for a 60 fps frame
 * rate on that surface. Any failure sets the next state to SHUTDOWN and discards the request. A
 * camera access failure is first passed to the engine with its reason.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.container.SurfaceData;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

class AddPreviewSurfaceRequest extends Request {
    public AddPreviewSurfaceRequest(MakerHolder makerHolder, InternalEngine engine,
                                    RequestId requestedID) {
        super(makerHolder, engine, requestedID);
    }

    @Override
    public void execute() {
        if (mEngine.isNeedToAddPreviewSurface()) {
            try {
                Log.v("Request", "addPreviewSurface");
                // Takes the first entry of the id list, which is the main camera for a
                // multi-camera id; for example 202 gives [0, 1], so 0 is used, and a single id
                // gives itself.
                int deviceId = CameraId.getIdList(mEngine.getCameraContext().getCameraSettings().getCameraId()).get(0);
                mMakerHolder.getCurrentMaker().addPreviewSurface(mEngine.getCurrentPreviewSurface(deviceId));
                if (FeatureChecker.isSupported(CameraFeature.SUPPORT_DISPLAY_FRAME_RATE_60HZ)) {
                    SurfaceData sd = new SurfaceData(mEngine.getCurrentPreviewSurface(deviceId));
                    // Second argument 1 is Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE, marking
                    // the 60 fps as the content's own rate.
                    sd.getSurface().setFrameRate(60.0f, 1);
                }
            } catch (CamAccessException exception) {
                Log.e("Request", "CamAccessException : " + exception.getMessage());
                // The engine gets the failure reason before the state moves to SHUTDOWN, so it can
                // act on the specific cause.
                mEngine.handleCamAccessException(exception.getReason());
                setNextState(Engine.State.SHUTDOWN);
                discard();
            } catch (Exception exception) {
                Log.e("Request", "Exception : " + exception.getMessage());
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            }
        }
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.IDLE
        || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING);
    }

    @Override
    public boolean isSupportedState(Engine.State currentState) {
        return (currentState == Engine.State.CONNECTED);
    }
}
