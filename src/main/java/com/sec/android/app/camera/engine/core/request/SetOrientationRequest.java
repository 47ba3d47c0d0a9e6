/*
 * Applies a device orientation value to the current maker as the DEVICE_ORIENTATION private
 * setting. Execute first checks that the maker lists the key among its available private keys. If
 * it does not, the request is only logged and discarded, with no state change. A state,
 * invalid-operation or unsupported-operation error resets the capture state to IDLE, sets the next
 * state to SHUTDOWN and discards the request. It runs when connected or previewing, in any capture
 * state.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class SetOrientationRequest extends Request {
    /**
     * Always DEVICE_ORIENTATION; the constructor fixes it instead of taking a key from the caller.
     */
    private final MakerPrivateKey mPrivateKey;
    /**
     * The orientation int, boxed to an Integer so it can go to setPrivateSetting as an Object.
     */
    private final Object mValue;

    public SetOrientationRequest(MakerProvider makerProvider, InternalEngine engine, RequestId id, int orientation) {
        super(makerProvider, engine, id);
        mPrivateKey = MakerPrivateKey.DEVICE_ORIENTATION;
        mValue = orientation;
    }

    private boolean isValidKey(MakerInterface makerInterface) {
        // True only when the current maker lists the key, so a maker without orientation support
        // rejects the request before any setting is sent.
        return makerInterface.getAvailableMakerPrivateKeys().contains(mPrivateKey);
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();
        try {
            if (isValidKey(makerInterface)) {
                Log.i("Request", "execute key = " + mPrivateKey + " value = " + mValue);
                makerInterface.setPrivateSetting(mPrivateKey, mValue);
            } else {
                Log.w("Request", mPrivateKey + " is not valid in current maker");
                // An unsupported key only drops the request; the engine state is left as it was.
                discard();
            }
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            RequestHelper.logRuntimeException(e, new StringBuilder("Exception : "), "Request");
            // The capture state is reset to IDLE here as well as setting the next state to
            // SHUTDOWN.
            setNextCaptureState(Engine.CaptureState.IDLE);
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
        // Every capture state is accepted, so only the engine state limits when the orientation is
        // applied.
        return true;
    }
}
