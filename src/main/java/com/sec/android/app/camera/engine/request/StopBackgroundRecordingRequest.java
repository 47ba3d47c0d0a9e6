/*
 * Stops background recording through the maker's Y and then tells the recording event listener
 * that it stopped. Capture state is STOPPING at the start and is set to IDLE in a finally block.
 * The listener call sits after the try, so it also runs after a caught failure that has asked for
 * SHUTDOWN. The request is accepted in the SHUTDOWN engine state as well as PREVIEWING, and also
 * while capture is still STARTING.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StopBackgroundRecordingRequest extends Request {
    public StopBackgroundRecordingRequest(MakerHolder holder, InternalEngine engine, RequestId id) {
        super(holder, engine, id);
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        try {
            maker.Y();
        } catch (IllegalStateException | InvalidOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.e());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            setNextCaptureState(Engine.CaptureState.IDLE);
        }
        // Only IllegalStateException and InvalidOperationException are caught above; any other
        // runtime exception leaves after the finally and skips this call.
        mEngine.getRecordingEventListener().onBackgroundRecordingStopped();
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.PREVIEWING) || (state == Engine.State.SHUTDOWN);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        // STARTING is accepted alongside BACKGROUND_RECORDING, so a recording that has not
        // finished starting can still be stopped.
        return (state == Engine.CaptureState.BACKGROUND_RECORDING) || (state == Engine.CaptureState.STARTING);
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STOPPING;
    }
}
