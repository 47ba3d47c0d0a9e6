/*
 * Starts repeating record requests on every camera id derived from the current camera setting,
 * setting each maker's device orientation first. If the engine is switching record facing, a full
 * pass returns capture state to RECORDING. It runs only in PREVIEWING with capture state IDLE or
 * SWITCHING_RECORD_FACING. The first failure stops the loop, shuts the engine down and discards
 * the request.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;

class StartMultiVideoPreviewRequest extends Request {

    /**
     * Written to MakerPublicKey.DEVICE_ORIENTATION on each camera's settings before its record
     * repeating starts.
     */
    private final int mOrientation;
    public StartMultiVideoPreviewRequest(@NonNull MakerProvider makerProvider,
                                         @NonNull InternalEngine engine,
                                         @NonNull RequestId requestId,
                                         int orientation) {
        super(makerProvider, engine, requestId);
        mOrientation = orientation;
    }

    @Override
    public void execute() {
        // Each id from getIdList has its own maker and settings. With two ids, the first one is
        // set up fully before the second is touched.
        for (CameraId cameraId : CameraId.getIdList(mEngine.getCameraContext().getCameraSettings().getCameraId())) {
            MakerInterface maker = mMakerProvider.getCurrentMaker(cameraId);
            Engine.MakerSettings makerSettings = mMakerProvider.getMakerPublicSettings(cameraId);
            try {
                makerSettings.set(MakerPublicKey.DEVICE_ORIENTATION, mOrientation);
                // Orientation is set first so each maker starts recording with it already in
                // place.
                maker.startRecordRepeating();
            } catch (CamAccessException e) {
                Log.e("Request", "CamAccessException : " + e.getMessage());
                mEngine.handleCamAccessException(e.errorCode);
                setNextState(Engine.State.SHUTDOWN);
                discard();
                // Returns at once, so cameras later in the list are not started; ones earlier in
                // the list have already started record repeating.
                return;
            } catch (IllegalStateException | InvalidOperationException |
                    UnsupportedOperationException e) {
                Log.e("Request", "Exception : " + e.getMessage());
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            }
        }


        // Starting from IDLE leaves the capture state unchanged; only a facing switch is completed
        // here by going back to RECORDING.
        if (mEngine.getCurrentCaptureState() == Engine.CaptureState.SWITCHING_RECORD_FACING) {
            setNextCaptureState(Engine.CaptureState.RECORDING);
        }
    }

    @Override
    public boolean isSupportedState(@NonNull Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

}
