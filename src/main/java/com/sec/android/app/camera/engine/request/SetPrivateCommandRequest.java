/*
 * Sends a MakerPrivateCommand to the current maker after checking that the maker's available
 * private commands include it. If they do not, the request is logged and discarded with engine and
 * capture states untouched. It runs in CONNECTED or PREVIEWING while IDLE, RECORDING or
 * BACKGROUND_RECORDING. A failure raised while sending moves the engine toward SHUTDOWN and
 * discards the request; capture state is left alone.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class SetPrivateCommandRequest extends Request {

    private MakerPrivateCommand mPrivateCommand;

    public SetPrivateCommandRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, MakerPrivateCommand privateCommand) {
        super(makerHolder, engine, requestId);
        mPrivateCommand = privateCommand;
    }

    /**
     * Despite its name, this checks the set of available private commands, not keys.
     */
    private boolean isValidKey(MakerInterface maker) {
        return maker.getAvailablePrivateCommands().contains(mPrivateCommand);
    }

    @Override
    public void execute() {
        // Fetched outside the try, so a failure here is not handled by the catch below.
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        try {
            if (isValidKey(maker)) {
                Log.i("Request", "execute command = " + mPrivateCommand);
                maker.sendPrivateCommand(mPrivateCommand);
            } else {
                Log.w("Request", mPrivateCommand + " is not valid in current maker");
                // Discarding without a state change keeps the engine running when a command simply
                // does not apply to the current maker.
                discard();
            }
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.CONNECTED
                || currentState == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        return currentCaptureState == Engine.CaptureState.IDLE
                || currentCaptureState == Engine.CaptureState.RECORDING
                || currentCaptureState == Engine.CaptureState.BACKGROUND_RECORDING;
    }
}
