/*
 * Forwards rapid-moment score events from the camera core to listeners once enable has set this
 * object on the MakerHolder.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class RapidMomentScoreCallback extends BaseCallback<CallbackManager.RapidMomentScoreListener>
        implements com.samsung.android.camera.core2.callback.RapidMomentScoreCallback {

    public RapidMomentScoreCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);

    }

    @Override
    public void enable(boolean isEnabled) {
        mMakerHolder.setRapidMomentScoreCallback(isEnabled ? this : null);
    }

    @Override
    public void onRapidMomentScore(Long frameNumber, long[] timestamps, CamDevice devId) {
        // Only the timestamps array reaches listeners, through notifyEvent; the frame number and
        // device are dropped.
        notifyEvent(listener -> listener.onRapidMomentScore(timestamps));
    }
}
