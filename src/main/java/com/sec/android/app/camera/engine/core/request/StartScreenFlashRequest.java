/*
 * Passes a screen flash start to the capture manager, with the flash type taken from the
 * CaptureInfo given at construction. It runs in PREVIEWING with capture state IDLE or PREPARING.
 * An interrupt moves the engine to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class StartScreenFlashRequest extends Request {

    /**
     * Read once from captureInfo in the constructor; later changes to that CaptureInfo do not
     * reach execute.
     */
    private final InternalEngine.ScreenFlashType mScreenFlashType;

    public StartScreenFlashRequest(@NonNull MakerProvider makerProvider,
                                   @NonNull InternalEngine engine,
                                   @NonNull InternalCaptureManager captureManager,
                                   @NonNull RequestId requestId,
                                   @NonNull CaptureInfo captureInfo) {
        super(makerProvider, engine, captureManager, requestId);
        mScreenFlashType = captureInfo.getScreenFlashType();
    }

    @Override
    public void execute() {
        mCaptureManager.startScreenFlash(mScreenFlashType);
    }

    @Override
    public boolean isSupportedState(@NonNull Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.PREPARING;
    }

    @Override
    public void onInterrupt() {
        // An interrupt is handled as fatal for the engine.
        setNextState(Engine.State.SHUTDOWN);
    }
}
