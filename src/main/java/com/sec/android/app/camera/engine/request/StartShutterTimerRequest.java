/*
 * Starts the shutter timer tick on the engine's ShutterTimerManager, using the timer mode fixed at
 * construction.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StartShutterTimerRequest extends Request {

    /**
     * Final and set once in the constructor, so a single request always ticks in one mode.
     */
    private final Engine.ShutterTimerManager.TimerMode mTimerMode;

    public StartShutterTimerRequest(MakerHolder makerHolder, InternalEngine engine, RequestId id,
                                    Engine.ShutterTimerManager.TimerMode timerMode) {
        super(makerHolder, engine, id);
        mTimerMode = timerMode;
    }

    @Override
    public void execute() {
        mEngine.getShutterTimerManager().startShutterTimerTick(mTimerMode);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // BACKGROUND_RECORDING passes alongside IDLE and PREPARING, so the timer check allows
        // starting while a recording continues in the background.
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.BACKGROUND_RECORDING
                || captureState == Engine.CaptureState.PREPARING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
