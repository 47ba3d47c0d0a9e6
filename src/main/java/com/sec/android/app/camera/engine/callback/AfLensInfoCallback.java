/*
 * Forwards lens-info updates from the camera core to the AfLensInfoListener through the base
 * class. enable registers or unregisters this object on the MakerHolder.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.LensInfoCallback;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class AfLensInfoCallback extends BaseCallback<CallbackManager.AfLensInfoListener>
        implements LensInfoCallback {

    @Override
    public void onLensInfoChanged(Long timestampNs, LensInfo lensInfo, CamDevice camDevice) {
        Integer focusDistDiopter = lensInfo.b();
        // Updates where b() is null are dropped, so onAfLensPositionChanged only ever receives a
        // non-null value.
        if (focusDistDiopter != null) {
            notifyEventToUiThread(listener -> listener.onAfLensPositionChanged(focusDistDiopter));
        }
    }

    AfLensInfoCallback(InternalEngine engine, MakerHolder holder) {
        super(engine, holder);
    }

    @Override
    public void enable(boolean isEnable) {
        // Passing null detaches the callback, so no lens updates arrive while it is disabled.
        mMakerHolder.setLensInfoCallback(isEnable ? this : null);
    }
}
