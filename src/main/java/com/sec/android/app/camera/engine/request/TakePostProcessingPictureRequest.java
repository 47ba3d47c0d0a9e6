/*
 * Takes a post-processed picture into a fresh output file. The constructor creates the new output
 * path and updates content orientation, so both are set when the request is built rather than in
 * execute. execute registers the engine's thumbnail callback, writes JPEG orientation and GPS
 * location into the holder's public settings, and then calls takePicture. A camera exception
 * returns capture to IDLE, requests SHUTDOWN and discards the request. The request is blocking,
 * needs capture PREPARING, and starts in CAPTURING.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.provider.CameraLocationManager;

import java.io.File;

class TakePostProcessingPictureRequest extends Request {
    TakePostProcessingPictureRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
        // Done at construction, so execute later reads this path through getNewOutputFilePath.
        mEngine.createNewOutputFilePath();
        mEngine.updateOrientationForContent();
    }

    @Override
    void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        MakerPublicSettings makerSettings = mMakerHolder.getMakerPublicSettings();

        // Registered before the capture call, with the holder's callback handler as the delivery
        // handler.
        maker.setThumbnailCallback(mEngine.getThumbnailCallback(), mMakerHolder.getCallbackHandler());
        makerSettings.set(MakerPublicKey.REQUEST_JPEG_ORIENTATION, mEngine.getOrientationForContent());
        // The location is read at execute time, while orientation was updated at construction.
        makerSettings.set(MakerPublicKey.REQUEST_JPEG_GPS_LOCATION,
                CameraLocationManager.getInstance(mEngine.getCameraContext()).getCurrentLocation());

        try {
            maker.takePicture(new File(mEngine.getNewOutputFilePath()));
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (InvalidOperationException e) {
            Log.e("Request", "InvalidOperationException : " + e.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.PREVIEWING;
    }

    @Override
    boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        return currentCaptureState == Engine.CaptureState.PREPARING;
    }

    /**
     * Sets the same capture and engine states as the catches, but does not call discard.
     */
    @Override
    void onInterrupt() {
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.CAPTURING;
    }

    @Override
    boolean isBlockingRequest() {
        return true;
    }
}
