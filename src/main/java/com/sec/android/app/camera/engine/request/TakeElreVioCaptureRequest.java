/*
 * Takes one capture during an ElreVio photo session. It writes the current orientation and
 * location into the maker public settings. It then passes the DynamicShotInfo given at
 * construction, a new output file from the engine and the configured single-take capture interval
 * to a call on the current maker. It runs only while capture is RECORDING and the engine is
 * PREVIEWING, and it sets no next capture state on success.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.provider.CameraLocationManager;

import java.io.File;

import feature.FeatureChecker;
import app.feature2.CameraConfigKey;

/* package */ class TakeElreVioCaptureRequest extends Request {
    private final DynamicShotInfo mDynamicShotInfo;
    protected TakeElreVioCaptureRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId,
            DynamicShotInfo dynamicShotInfo) {
        super(makerHolder, engine, requestId);
        mDynamicShotInfo = dynamicShotInfo;
    }

    @Override
    /* package */ void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        MakerPublicSettings settings = mMakerHolder.getMakerPublicSettings();

        try {
            // Orientation and location are set inside the same try as the capture call, so an
            // exception from either skips the capture.
            settings.set(MakerPublicKey.v, mEngine.getOrientationForCapture());
            settings.set(MakerPublicKey.u, CameraLocationManager.getInstance(
                    mEngine.getCameraContext()).getLocationForCapture());

            maker.C(mDynamicShotInfo, new File(mEngine.getNewOutputFilePath()),
                    FeatureChecker.getCaptureInterval(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL), 1);
        } catch (CamAccessException e) {
            // A camera access failure goes to the engine's handler first. Both catch paths then
            // drop capture to IDLE, move the engine to SHUTDOWN and discard the request.
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.e());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    /* package */ boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // Allowed only between StartElreVioPhotoRequest and its stop or cancel.
        return captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    /* package */ boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
