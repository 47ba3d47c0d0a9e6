/*
 * Registers itself under the RAPID_MOMENT_SCORE maker callback id while enabled. It passes each
 * score array unchanged through notifyEvent rather than the notifyEventToUiThread path used by
 * most callbacks here.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.core.interfaces.ElreVioCallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/**
 * Forwards rapid moment scores to ElreVio listeners. The stream id and the device are not
 * passed on.
 */
class RapidMomentScoreCallback extends BaseCallback<ElreVioCallbackManager.RapidMomentScoreListener> implements com.samsung.android.camera.core2.callback.RapidMomentScoreCallback {
    public RapidMomentScoreCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.RAPID_MOMENT_SCORE, enable ? this : null);
    }

    @Override // com.samsung.android.camera.core2.callback.RapidMomentScoreCallback
    public void onMomentScore(Long strmId, long[] score, CamDevice camDevice) {
        // The lambda captures the score array itself, not a copy, so the listener receives the
        // same array the core delivered.
        notifyEvent(listener -> notifyRapidMomentScore(score, listener));
    }

    private static void notifyRapidMomentScore(long[] score, ElreVioCallbackManager.RapidMomentScoreListener rapidMomentScoreListener) {
        rapidMomentScoreListener.onRapidMomentScore(score);
    }
}
