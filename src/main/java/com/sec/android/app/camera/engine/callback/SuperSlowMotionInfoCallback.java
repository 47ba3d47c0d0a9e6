/*
 * Forwards super slow motion info to the listeners. The motion info is always sent, and the FRC
 * result is also sent as two values divided by 1000 when the QFRC capability is present. Nothing
 * is delivered if the info or its motion info is null, or if the camera context is not running
 * when the lambda runs.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class SuperSlowMotionInfoCallback extends BaseCallback<CallbackManager.SuperSlowMotionInfoListener>
        implements com.samsung.android.camera.core2.callback.SuperSlowMotionInfoCallback {
    public SuperSlowMotionInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enabled) {
        mMakerHolder.setSuperSlowMotionInfoCallback(enabled ? this : null);
    }

    @Override
    public void onSuperSlowMotionInfoChanged(Long aLong, SuperSlowMotionInfo superSlowMotionInfo, CamDevice camDevice) {
        if (superSlowMotionInfo == null || superSlowMotionInfo.getMotionInfo() == null) {
            return;
        }

        // The FRC result is read now, on the callback thread, while the running and capability
        // checks run later inside the lambda.
        long[] info = superSlowMotionInfo.getFrcResult();
        notifyEventToUiThread(listener -> {
            // This check happens at delivery time, so events queued before the camera stopped are
            // dropped.
            if (!mEngine.getCameraContext().isRunning()) {
                return;
            }

            listener.onSuperSlowMotionInfoChanged(superSlowMotionInfo.getMotionInfo());
            if (mEngine.getCapability().isSuperSlowMotionQFrcSupported()) {
                if (info != null) {
                    // Only the first two elements are used, so the array must have at least two.
                    // Each is divided by 1000 with integer division, so 5,000,999 becomes 5000.
                    listener.onSuperSlowMotionFrcResultUpdated(info[0] / 1000L, info[1] / 1000L);
                }
            }
        });
    }
}
