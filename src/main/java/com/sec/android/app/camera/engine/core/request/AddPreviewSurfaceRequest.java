/*
 * Request that attaches the main preview surface to the current maker while the engine is
 * CONNECTED and capture is IDLE or SWITCHING_RECORD_FACING. It moves the engine to SHUTDOWN if the
 * camera context is not running. It does nothing when the engine reports that no surface is
 * needed. On any failure it moves to SHUTDOWN and discards itself.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import app.feature2.CameraFeature;
import app.feature.CameraFeatures;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;

import java.util.List;

class AddPreviewSurfaceRequest extends Request {
    public AddPreviewSurfaceRequest(MakerProvider makerProvider, InternalEngine engine, RequestId id) {
        super(makerProvider, engine, id);
    }

    @Override
    public void execute() {
        // A stopped camera context cannot take a surface, so the engine is moved to SHUTDOWN and
        // this request is dropped before any maker call.
        if (!mEngine.getCameraContext().isRunning()) {
            Log.e("Request", "AddPreviewSurfaceRequest : Camera is not running, return.");
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        if (mEngine.isNeedToAddPreviewSurface()) {
            try {
                Log.v("Request", "addPreviewSurface");
                // The camera id setting may expand to several ids, and only the first picks the
                // preview surface; an empty list makes get(0) throw, which lands in the generic
                // Exception branch below.
                List<CameraId> ids =
                        CameraId.getIdList(mEngine.getCameraContext().getCameraSettings().getCameraId());

                mMakerProvider.getCurrentMaker().addMainPreviewSurface(mEngine.getCurrentPreviewSurface(ids.get(0)));

                // Only on devices with the 60 Hz display feature is the surface, fetched again
                // with the same first id, given a 60.0 frame rate.
                if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_DISPLAY_FRAME_RATE_60HZ)) {
                    mEngine.getCurrentPreviewSurface(ids.get(0)).setFrameRate(60.0f, 1);
                }
            } catch (CamAccessException e) {
                Log.e("Request", "CamAccessException : " + e.getMessage());
                mEngine.handleCamAccessException(e.errorCode);
                setNextState(Engine.State.SHUTDOWN);
                discard();
            } catch (Exception e) {
                Log.e("Request", "Exception : " + e.getMessage());
                setNextState(Engine.State.SHUTDOWN);
                discard();
            }
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.CONNECTED;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return Engine.CaptureState.IDLE == captureState
                || Engine.CaptureState.SWITCHING_RECORD_FACING == captureState;
    }
}
