/*
 * Forwards scene-detection info from the camera core to the registered listeners via
 * notifyEventToUiThread. enable registers this object with the MakerHolder, or clears the
 * registration by passing null.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class SceneDetectionInfoCallback extends BaseCallback<CallbackManager.SceneDetectionInfoListener>
        implements com.samsung.android.camera.core2.callback.SceneDetectionInfoCallback {
    public SceneDetectionInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enabled) {
        mMakerHolder.setSceneDetectionInfoCallback(enabled ? this : null);
    }

    @Override
    public void onSceneDetectionInfo(Long aLong, int i, long[] longs, CamDevice camDevice) {
        // The Long, int and long[] arguments are passed on unchanged; the CamDevice is not
        // forwarded.
        notifyEventToUiThread(listener -> listener.onSceneDetectionInfo(aLong, i, longs));
    }
}
