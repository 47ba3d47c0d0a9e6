/*
 * Applies one private key and value, taken from a MakerPrivateSetting, to the current maker. The
 * key must appear in that maker's available private keys, otherwise the request is only logged and
 * discarded. It runs in CONNECTED or PREVIEWING while IDLE, RECORDING or BACKGROUND_RECORDING. A
 * failure while setting moves the engine toward SHUTDOWN and discards, leaving the capture state
 * as it was, which differs from the orientation request's failure path.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class SetPrivateSettingRequest extends Request {

    private MakerPrivateKey mPrivateKey;
    private Object mValue;

    public SetPrivateSettingRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, MakerPrivateSetting setting) {
        super(makerHolder, engine, requestId);
        // Key and value are read once here; execute uses these fields and does not read the
        // setting object again.
        mPrivateKey = setting.getKey();
        mValue = setting.getValue();
    }

    private boolean isValidKey(MakerInterface maker) {
        // Checked against the maker current at execute time, so the same setting may be valid for
        // one maker and skipped for another.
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
                // Only the request is dropped; neither engine state nor capture state changes.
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
