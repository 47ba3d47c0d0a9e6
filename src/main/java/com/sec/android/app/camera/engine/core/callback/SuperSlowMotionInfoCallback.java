/*
 * Forwards super slow motion state, and optionally two FRC result values, from the camera core to
 * SuperSlowMotionInfoListener. A valid report is posted as a PreviewEventConsumer holding this
 * object, the info and its halFrcResults array. The static dispatchSuperSlowMotionInfo then routes
 * delivery back to the instance. At that moment the instance checks the running state and the
 * capability.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class SuperSlowMotionInfoCallback extends BaseCallback<CallbackManager.SuperSlowMotionInfoListener>
        implements com.samsung.android.camera.core2.callback.SuperSlowMotionInfoCallback {

    public SuperSlowMotionInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.SUPER_SLOW_MOTION_INFO, enable ? this : null);
    }

    @Override
    public void onSuperSlowMotionInfo(Long frameNumber, SuperSlowMotionInfo superSlowMotionInfo,
                                                 CamDevice camDevice) {
        // A report with no info or no state is dropped, so delivery can read smi.state without a
        // check.
        if (superSlowMotionInfo == null || superSlowMotionInfo.state == null) {
            return;
        }

        // The results array is read here and carried alongside the info; it may be null.
        long[] frcResults = superSlowMotionInfo.halFrcResults;

        PreviewEventConsumer consumer = new PreviewEventConsumer(
                this, 3, superSlowMotionInfo, frcResults);
        notifyEventToUiThread(consumer);
    }

    private void superSlowMotionInfoChanged(SuperSlowMotionInfo smi, long[] frcResults, CallbackManager.SuperSlowMotionInfoListener listener) {
        // When the context is not running, neither the state nor the results are reported.
        if (mEngine.getCameraContext().isRunning()) {
            listener.onSuperSlowMotionInfoChanged(smi.state);

            if (mEngine.getCapability().isSuperSlowMotionQFrcSupported() && frcResults != null) {
                // Needs at least two elements. Each value is integer-divided by 1000, which
                // truncates; for example, 2,500,999 becomes 2500.
                listener.onSuperSlowMotionFrcResultUpdated(frcResults[0] / 1000L, frcResults[1] / 1000L);
            }
        }
    }

    public static void dispatchSuperSlowMotionInfo(SuperSlowMotionInfoCallback callback, SuperSlowMotionInfo smi, long[] frcResults, CallbackManager.SuperSlowMotionInfoListener listener) {
        callback.superSlowMotionInfoChanged(smi, frcResults, listener);
    }
}
