/*
 * Starts the shutter timer tick with a given timer mode through the engine's shutter timer
 * manager. It is accepted only in PREVIEWING, with capture state IDLE, BACKGROUND_RECORDING or
 * PREPARING.
 */
package com.sec.android.app.camera.engine.core.request;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class StartShutterTimerRequest extends Request {

    private final Engine.ShutterTimerManager.TimerMode mTimerMode;

    public StartShutterTimerRequest(@NonNull MakerProvider makerProvider,
                                    @NonNull InternalEngine engine,
                                    @NonNull RequestId requestId,
                                    @NonNull Engine.ShutterTimerManager.TimerMode timerMode) {
        super(makerProvider, engine, requestId);
        mTimerMode = timerMode;
    }

    @Override
    public void execute() {
        // Delegates fully to the shutter timer manager; this request changes no engine or capture
        // state itself.
        mEngine.getShutterTimerManager().startShutterTimerTick(mTimerMode);
    }

    @Override
    public boolean isSupportedState(@NonNull Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull Engine.CaptureState captureState) {
        // Allowed during background recording, so a timed capture can be started while recording
        // continues in the background.
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.BACKGROUND_RECORDING
                || captureState == Engine.CaptureState.PREPARING;
    }
}
