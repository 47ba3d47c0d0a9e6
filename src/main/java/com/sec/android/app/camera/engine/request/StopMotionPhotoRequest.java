/*
 * Stops motion photo collection and undoes the hookup that matches the manager's current mode. For
 * SURFACE it passes MakerPrivateKey.W with FrameRate.RATIO_NONE to the maker's m0. For
 * PREVIEW_CALLBACK it turns the motion photo preview callback off. For FILTER it stops effect
 * recording, unless the request was built for a reconnect. Nothing is undone when stopMotionPhoto
 * returns false.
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

class StopMotionPhotoRequest extends Request {
    /**
     * Set once in the constructor; when true, the FILTER branch skips stopEffectRecording.
     */
    private boolean mIsReconnect;

    public StopMotionPhotoRequest(MakerHolder holder, InternalEngine engine, RequestId id, boolean isReconnect) {
        super(holder, engine, id);
        mIsReconnect = isReconnect;
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        MotionPhotoManager motionPhotoManager = mEngine.getMotionPhotoManager();
        try {
            // The mode-specific teardown runs only when this returns true.
            if (motionPhotoManager.stopMotionPhoto()) {
                if (motionPhotoManager.getCurrentMode() == MotionPhotoManager.Mode.SURFACE) {
                    maker.m0(MakerPrivateKey.W, FrameRate.RATIO_NONE);
                } else if (motionPhotoManager.getCurrentMode() == MotionPhotoManager.Mode.PREVIEW_CALLBACK) {
                    mEngine.getCallbackManager().enableMotionPhotoPreviewCallback(false);
                } else if (motionPhotoManager.getCurrentMode() == MotionPhotoManager.Mode.FILTER && !mIsReconnect) {
                    mEngine.stopEffectRecording();
                }
            }
        } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        // Allowed in CONNECTED as well as PREVIEWING, but only with capture IDLE.
        return (state == Engine.State.PREVIEWING) || (state == Engine.State.CONNECTED);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return state == Engine.CaptureState.IDLE;
    }
}
