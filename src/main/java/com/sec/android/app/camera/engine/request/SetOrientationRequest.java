/*
 * Sets the ORIENTATION private setting to an integer given at construction, but only if the
 * current maker lists that key among its available private keys. A key the maker lacks is logged
 * and the request discarded without any state change. It is accepted in CONNECTED or PREVIEWING
 * under any capture state. On failure it resets the capture state to IDLE as well as moving toward
 * SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class SetOrientationRequest extends Request {

    private MakerPrivateKey mPrivateKey;
    /**
     * The int constructor argument is autoboxed to an Integer here, so setPrivateSetting receives
     * an Integer object.
     */
    private Object mValue;

    public SetOrientationRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, int value) {
        super(makerHolder, engine, requestId);
        mPrivateKey = MakerPrivateKey.ORIENTATION;
        mValue = value;
    }

    private boolean isValidKey(MakerInterface maker) {
        // The check runs against the maker current at execute time, not at construction.
        return maker.getAvailablePrivateKeys().contains(mPrivateKey);
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        try {
            if (isValidKey(maker)) {
                Log.i("Request", "execute key = " + mPrivateKey + " value = " + mValue);
                maker.setPrivateSetting(mPrivateKey, mValue);
            } else {
                Log.w("Request", mPrivateKey + " is not valid in current maker");
                discard();
            }
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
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
        // Capture state never blocks this request.
        return true;
    }
}
