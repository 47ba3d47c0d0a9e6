/*
 * Request that tells the current maker the picture with the stored sequence id is approved, then
 * lets the capture manager handle the approval. It accepts any capture state and also runs in
 * SHUTDOWN. It catches nothing, so a runtime exception from either call leaves execute.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class ApproveTakePictureRequest extends Request {
    /**
     * Sequence id of the capture being approved, fixed at construction.
     */
    private final int mSequenceId;

    public ApproveTakePictureRequest(MakerProvider makerProvider, InternalEngine engine,
                                     InternalCaptureManager captureManager, RequestId id, int sequenceId) {
        super(makerProvider, engine, captureManager, id);
        mSequenceId = sequenceId;
    }

    @Override
    public void execute() {
        mMakerProvider.getCurrentMaker().approvePictureTaken(mSequenceId);
        mCaptureManager.handleTakePictureApproved();
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING || state == Engine.State.SHUTDOWN;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return true;
    }
}
