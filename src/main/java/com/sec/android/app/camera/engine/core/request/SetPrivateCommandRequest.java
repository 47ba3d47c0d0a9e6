/*
 * Sends a private command to the current maker, but only if the maker lists that command among its
 * available private commands. An unlisted command is logged as invalid and the request is
 * discarded, with no state change. State, invalid-operation or unsupported-operation errors set
 * the next state to SHUTDOWN and discard the request. It runs while connected or previewing, and
 * while the capture state is idle, recording or recording in the background.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class SetPrivateCommandRequest extends Request {
    /**
     * Command passed by the caller; it is checked against the maker's available commands at
     * execute time, not at construction.
     */
    private final MakerPrivateCommand mPrivateCommand;

    public SetPrivateCommandRequest(MakerProvider makerProvider, InternalEngine engine,
            RequestId id, MakerPrivateCommand privateCommand) {
        super(makerProvider, engine, id);
        mPrivateCommand = privateCommand;
    }

    private boolean isValidKey(MakerInterface makerInterface) {
        // The check uses the maker returned at execute time, so the result depends on which maker
        // is current then.
        return makerInterface.getAvailableMakerPrivateCommands().contains(mPrivateCommand);
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();
        try {
            // Only listed commands reach setPrivateCommand; the check and the send are both inside
            // the try, so errors from either lead to the same handling.
            if (isValidKey(makerInterface)) {
                Log.i("Request", "execute command = " + mPrivateCommand);
                makerInterface.setPrivateCommand(mPrivateCommand);
            } else {
                Log.w("Request", mPrivateCommand + " is not valid in current maker");
                // An unlisted command drops the request without touching the engine state.
                discard();
            }
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            RequestHelper.logRuntimeException(e, new StringBuilder("Exception : "), "Request");
            // Unlike the orientation request, a failure here leaves the capture state unchanged.
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.CONNECTED
                || state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.RECORDING
                || captureState == Engine.CaptureState.BACKGROUND_RECORDING;
    }
}
