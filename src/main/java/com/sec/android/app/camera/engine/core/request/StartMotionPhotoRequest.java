/*
 * Tells the capture manager that motion photo has started and, when it also needs a second extra
 * surface, sets that surface's update rate on the maker. It runs in CONNECTED or PREVIEWING with
 * capture state IDLE. On success it leaves the engine and capture states as they are. A camera
 * context that is not running, or a failing call, shuts the engine down and discards the request.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class StartMotionPhotoRequest extends Request {
    public StartMotionPhotoRequest(@NonNull MakerProvider makerProvider,
                                   @NonNull InternalEngine engine,
                                   @NonNull InternalCaptureManager captureManager,
                                   @NonNull RequestId requestId) {
        super(makerProvider, engine, captureManager, requestId);
    }

    @Override
    public void execute() {
        // Unlike most requests here, a stopped camera context counts as fatal: the engine moves to
        // SHUTDOWN instead of just returning.
        if (!mEngine.getCameraContext().isRunning()) {
            Log.e("Request", "StartMotionPhotoRequest : Camera is not running, return.");
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        MakerInterface maker = mMakerProvider.getCurrentMaker();

        try {
            // Because of &&, isSecondExtraSurfaceRequired is asked only when
            // handleStartMotionPhotoRequested returns true; the maker setting changes only when
            // both are true.
            if (mCaptureManager.handleStartMotionPhotoRequested() && mCaptureManager.isSecondExtraSurfaceRequired()) {
                // Ties the second extra surface's update rate to the
                // FrameRate.RATIO_MAX_PREVIEW_FPS value.
                maker.setPrivateSetting(MakerPrivateKey.SECOND_EXTRA_SURFACE_UPDATING_RATE, FrameRate.RATIO_MAX_PREVIEW_FPS);
            }
        } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException |
                         UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(@NonNull Engine.State state) {
        return state == Engine.State.CONNECTED || state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }
}
