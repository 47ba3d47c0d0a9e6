/*
 * Forwards scene-detection events from the camera core to the registered listeners via
 * notifyEventToUiThread. enable adds or removes this object as the scene-detection callback on the
 * MakerHolder.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class SceneDetectionEventCallback extends BaseCallback<CallbackManager.SceneDetectionEventListener>
        implements com.samsung.android.camera.core2.callback.SceneDetectionEventCallback {
    public SceneDetectionEventCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enabled) {
        mMakerHolder.setSceneDetectionCallback(enabled ? this : null);
    }

    @Override
    public void onSceneDetectionEvent(int i, long[] longs, CamDevice camDevice) {
        // Only the event code and values reach the listener; the CamDevice is dropped.
        notifyEventToUiThread(listener -> listener.onSceneDetectionEvent(i, longs));
    }
}
