/*
 * Request that drops a picture capture identified by a sequence id: the current maker discards it,
 * the capture manager is told about the discard, and the capture state returns to IDLE. It is
 * accepted in any capture state, but only while the engine is PREVIEWING or SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class DiscardTakePictureRequest extends Request {

    private final int mSequenceId;

    public DiscardTakePictureRequest(MakerProvider makerProvider, InternalEngine engine,
                                     InternalCaptureManager captureManager, RequestId requestId,
                                     int sequenceId) {
        super(makerProvider, engine, captureManager, requestId);

        mSequenceId = sequenceId;
    }

    @Override
    public void execute() {
        // The maker discards first, then the capture manager is notified with the same sequence
        // id.
        mMakerProvider.getCurrentMaker().discardPictureTaken(mSequenceId);

        mCaptureManager.handleTakePictureDiscarded(mSequenceId);

        // The capture state goes back to IDLE whatever it was, since every capture state is
        // accepted.
        setNextCaptureState(Engine.CaptureState.IDLE);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return true;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING || state == Engine.State.SHUTDOWN;
    }
}
