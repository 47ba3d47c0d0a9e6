/*
 * Tells the generic event listener and then the engine that video recording is prepared to start.
 * It is allowed only while previewing with an idle capture state, and it always reports itself as
 * blocking. The notice is posted to the UI thread, and interruption moves the engine to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class NotifyStartVideoRecordingPreparedRequest extends Request {
    public NotifyStartVideoRecordingPreparedRequest(MakerProvider makerProvider,
                                                    InternalEngine engine,
                                                    RequestId id) {
        super(makerProvider, engine, id);
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }

    @Override
    public void execute() {
        // Only the posting happens on the request's own thread; both notifications run later on
        // the UI thread, in the order shown below.
        mEngine.postToUiThread(this::executeBody);
    }

    private void executeBody() {
        // The listener hears before the engine is told.
        mEngine.getGenericEventListener().onVideoRecordingPrepared();
        mEngine.notifyStartVideoRecordingPrepared();
    }
}
