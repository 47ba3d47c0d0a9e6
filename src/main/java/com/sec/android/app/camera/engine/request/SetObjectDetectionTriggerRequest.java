/*
 * Sends one metering rectangle to the current maker as the OBJECT_DETECTION_TRIGGER public
 * setting. The rectangle is wrapped in a one-element array and passed through
 * MeteringRectangleFactory.createArray before it is set. The request is accepted only in
 * PREVIEWING with an IDLE capture state. Camera access failures go to the engine with their
 * reason, and these and the other caught failures move toward SHUTDOWN and discard the request.
 */
package com.sec.android.app.camera.engine.request;

import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.factory.MeteringRectangleFactory;

class SetObjectDetectionTriggerRequest extends Request {
    /**
     * Region fixed at construction and sent as is on execute.
     */
    private final MeteringRectangle mMeteringRectangle;

    public SetObjectDetectionTriggerRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, MeteringRectangle meteringRectangle) {
        super(makerHolder, engine, requestId);
        mMeteringRectangle = meteringRectangle;
    }

    @Override
    public void execute() {
        // Fetched outside the try, so anything thrown while getting the maker is not handled by
        // the catches below.
        MakerInterface maker = mMakerHolder.getCurrentMaker();

        try {
            maker.setPublicSetting(MakerPublicKey.OBJECT_DETECTION_TRIGGER,
                    MeteringRectangleFactory.createArray(new MeteringRectangle[]{mMeteringRectangle}));
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        return currentCaptureState == Engine.CaptureState.IDLE;
    }
}
