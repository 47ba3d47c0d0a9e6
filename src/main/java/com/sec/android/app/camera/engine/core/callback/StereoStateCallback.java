/*
 * Forwards stereo state values from the camera core to StereoStateListener. A non-null state is
 * posted through notifyEventToUiThread in a MultiArgDispatcher that carries this object. The
 * static dispatchStereoState then brings delivery back to the instance, where the shooting-mode
 * check runs.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class StereoStateCallback extends BaseCallback<CallbackManager.StereoStateListener>
        implements com.samsung.android.camera.core2.callback.StereoStateCallback {

    public StereoStateCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.STEREO_STATE, enable ? this : null);
    }

    @Override
    public void onStereoState(Long frameNumber, Integer state, CamDevice camDevice) {
        // Frames without a state raise no event; the frame number is not used.
        if (state == null) {
            return;
        }
        notifyEventToUiThread(new MultiArgDispatcher(14, this, state));
    }

    private void stereoStateChanged(Integer state, CallbackManager.StereoStateListener listener) {
        // This is checked at delivery, so a state queued before the mode was deactivated is
        // dropped.
        if (!mEngine.getCameraContext().isShootingModeActivated()) {
            return;
        }
        listener.onStereoStateChanged(state);
    }

    public static void dispatchStereoState(StereoStateCallback callback, Integer state, CallbackManager.StereoStateListener l) {
        callback.stereoStateChanged(state, l);
    }
}
