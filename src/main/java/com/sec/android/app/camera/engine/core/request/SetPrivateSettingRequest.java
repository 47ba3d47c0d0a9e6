/*
 * Applies one private setting, a key and value pair, to the current maker when the maker lists the
 * key among its available private keys. The key and value are copied out of the
 * MakerPrivateSetting when the request is built. An unlisted key is logged and the request
 * discarded with no state change. State, invalid-operation or unsupported-operation errors set the
 * next state to SHUTDOWN and discard the request. It runs while connected or previewing, in the
 * idle, recording or background recording capture state.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.MakerPrivateSetting;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class SetPrivateSettingRequest extends Request {
    /**
     * Key and value are read from the MakerPrivateSetting once in the constructor and are fixed
     * afterwards.
     */
    private final MakerPrivateKey mPrivateKey;
    private final Object mValue;

    public SetPrivateSettingRequest(MakerProvider makerProvider, InternalEngine engine,
            RequestId id, MakerPrivateSetting privateSetting) {
        super(makerProvider, engine, id);
        mPrivateKey = privateSetting.getKey();
        mValue = privateSetting.getValue();
    }

    private boolean isValidKey(MakerInterface makerInterface) {
        // True only when the maker current at execute time lists the key.
        return makerInterface.getAvailableMakerPrivateKeys().contains(mPrivateKey);
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();
        try {
            // Key and value are logged before setPrivateSetting, so the log shows the attempt even
            // if the call then throws.
            if (isValidKey(makerInterface)) {
                Log.i("Request", "execute key = " + mPrivateKey + " value = " + mValue);
                makerInterface.setPrivateSetting(mPrivateKey, mValue);
            } else {
                Log.w("Request", mPrivateKey + " is not valid in current maker");
                // An unlisted key drops the request with no state change.
                discard();
            }
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            RequestHelper.logRuntimeException(e, new StringBuilder("Exception : "), "Request");
            // The capture state is left unchanged; only the next state moves to SHUTDOWN.
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        // CONNECTED is accepted, so a setting can be applied before previewing begins.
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
