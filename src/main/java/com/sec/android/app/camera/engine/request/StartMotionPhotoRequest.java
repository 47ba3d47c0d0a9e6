/*
 * Starts motion photo capture through the engine's MotionPhotoManager and then sets up the frame
 * source for its current mode. In SURFACE mode a maker call passes the maximum preview frame-rate
 * ratio; in PREVIEW_CALLBACK mode the engine's motion photo preview callback is enabled. If
 * startMotionPhoto returns false, nothing else happens. A handled exception moves the engine to
 * SHUTDOWN and discards the request without changing the capture state.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.MotionPhotoManager;

class StartMotionPhotoRequest extends Request {
    public StartMotionPhotoRequest(MakerHolder makerHolder, InternalEngine engine, RequestId id) {
        super(makerHolder, engine, id);
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        MotionPhotoManager motionPhotoManager = mEngine.getMotionPhotoManager();

        try {
            // The mode is read only after a successful start, and any other mode leaves the maker
            // and the callbacks untouched.
            if (motionPhotoManager.startMotionPhoto()) {
                if (motionPhotoManager.getCurrentMode() == MotionPhotoManager.Mode.SURFACE) {
                    maker.m0(MakerPrivateKey.W, FrameRate.RATIO_MAX_PREVIEW_FPS);
                } else if (motionPhotoManager.getCurrentMode() == MotionPhotoManager.Mode.PREVIEW_CALLBACK) {
                    mEngine.getCallbackManager().enableMotionPhotoPreviewCallback(true);
                }
            }
        } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException | UnsupportedOperationException exception) {
            Log.e("Request", "Exception : " + exception.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        // Returns true for CONNECTED as well as PREVIEWING, so a start before preview is running
        // also passes this check.
        return state == Engine.State.CONNECTED || state == Engine.State.PREVIEWING;
    }
}
