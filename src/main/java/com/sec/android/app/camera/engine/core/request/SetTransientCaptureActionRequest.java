/*
 * Changes the maker's transient capture action setting while preview is running. The request runs
 * only in PREVIEWING with capture state IDLE or PREPARING. When the wanted value differs from the
 * stored one, execute writes it into the maker's public settings and applies it. Maker failures
 * shut the engine down and discard the request.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class SetTransientCaptureActionRequest extends Request {
    /**
     * Value written to MakerPublicKey.transientCaptureAction, fixed at construction.
     */
    private final int mValue;

    public SetTransientCaptureActionRequest(@NonNull MakerProvider makerProvider,
                                            @NonNull InternalEngine engine,
                                            @NonNull RequestId requestId,
                                            int value) {
        super(makerProvider, engine, requestId);
        mValue = value;
    }

    @Override
    public void execute() {
        try {
            Engine.MakerSettings makerSettings = mMakerProvider.getMakerPublicSettings();
            MakerInterface maker = mMakerProvider.getCurrentMaker();

            // Compares the stored setting with mValue first, so a repeated request with the same
            // value does not call applySettings again.
            if (!makerSettings.equals(MakerPublicKey.transientCaptureAction, mValue)) {

                makerSettings.set(MakerPublicKey.transientCaptureAction, mValue);
                // Runs only after the new value is stored, so the maker applies the settings that
                // already include it.
                maker.applySettings();
            }
        } catch (CamAccessException e) {
            // A camera access failure passes its error code to the engine before the request moves
            // the engine to SHUTDOWN and is discarded.
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(@NonNull Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull Engine.CaptureState captureState) {
        // PREPARING is accepted as well as IDLE, so the action can still change while a capture is
        // being prepared.
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.PREPARING;

    }
}
