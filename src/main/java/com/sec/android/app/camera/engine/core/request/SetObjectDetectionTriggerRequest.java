/*
 * Sends one metering rectangle to the current maker as an object detection trigger while
 * previewing with an idle capture state. The rectangle given to the constructor is wrapped in a
 * one-element array and converted by MeteringRectangleFactory.createArray before being passed to
 * setTrigger. Camera access errors are handed to the engine's handler. Those and state or
 * unsupported-operation errors set the next state to SHUTDOWN and discard the request.
 */
package com.sec.android.app.camera.engine.core.request;

import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.util.factory.MeteringRectangleFactory;
import logging.DebugLogger;

class SetObjectDetectionTriggerRequest extends Request {
    /**
     * The single region to trigger on, fixed at construction and used unchanged on every execute.
     */
    private final MeteringRectangle mMeteringRectangle;

    public SetObjectDetectionTriggerRequest(MakerProvider makerProvider, InternalEngine engine,
            RequestId id, MeteringRectangle meteringRectangle) {
        super(makerProvider, engine, id);
        mMeteringRectangle = meteringRectangle;
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();
        try {
            // setTrigger is given an array even for one region, so the rectangle is wrapped before
            // being converted.
            makerInterface.setTrigger(MakerPublicKey.objectDetectionTrigger, MeteringRectangleFactory.createArray(new MeteringRectangle[]{mMeteringRectangle}));
        } catch (CamAccessException e) {
            DebugLogger.logException(e, new StringBuilder("CamAccessException : "), "Request");
            // The access error code goes to the engine before the next state is set to SHUTDOWN.
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            RequestHelper.logRuntimeException(e, new StringBuilder("Exception : "), "Request");
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }
}
