/*
 * Ends motion photo handling through the capture manager. When the manager reports the stop took
 * effect and a second extra surface is needed, the current maker's updating rate for that surface
 * is set to RATIO_NONE. The reconnect flag chosen at construction is inverted before being passed
 * on. Any of the listed runtime or maker exceptions sets the next state to SHUTDOWN and discards
 * the request.
 */
package com.sec.android.app.camera.engine.core.request;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

/**
 * Request to stop motion photo
 */
class StopMotionPhotoRequest extends Request {
    /**
     * Set once in the constructor; execute passes its negation to handleStopMotionPhotoRequested.
     */
    private final boolean mIsReconnect;

    /**
     * Constructor
     *
     * @param makerProvider Maker instance provider
     * @param engine        Internal engine instance
     * @param captureManager Internal Capture Manager instance
     * @param type          Request Identifier
     */
    public StopMotionPhotoRequest(MakerProvider makerProvider, InternalEngine engine,
            InternalCaptureManager captureManager,
            RequestId type, boolean isReconnect) {
        super(makerProvider, engine, captureManager, type);
        mIsReconnect = isReconnect;
    }

    @Override
    public boolean isSupportedState(final Engine.State state) {
        // No other stop request in this package accepts CONNECTED; this one allows it alongside
        // PREVIEWING.
        return state == Engine.State.CONNECTED
                || state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // Only an IDLE capture state is accepted, so this cannot run while a capture or recording
        // is in progress.
        return captureState == Engine.CaptureState.IDLE;
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerProvider.getCurrentMaker();

        try {
            // The surface check runs only when this call returns true; a false result leaves the
            // maker untouched.
            if (mCaptureManager.handleStopMotionPhotoRequested(!mIsReconnect)) {
                if (mCaptureManager.isSecondExtraSurfaceRequired()) {
                    // The maker fetched before the try is used only on this path.
                    maker.setPrivateSetting(
                            MakerPrivateKey.SECOND_EXTRA_SURFACE_UPDATING_RATE, FrameRate.RATIO_NONE);
                }
            }
        } catch (IllegalArgumentException | IllegalStateException
                | InvalidOperationException | UnsupportedOperationException e) {
            // Unlike the other stop requests, no next capture state is set here.
            RequestHelper.logRuntimeException(e, new StringBuilder("Exception : "), "Request");
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }
}
