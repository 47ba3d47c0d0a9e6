/*
 * Relays scene detection results to listeners through notifyEventToUiThread. It registers under
 * the SCENE_DETECTION_INFO maker callback id while enabled and clears it with null when disabled.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class SceneDetectionInfoCallback extends BaseCallback<CallbackManager.SceneDetectionInfoListener> implements com.samsung.android.camera.core2.callback.SceneDetectionInfoCallback {
    public SceneDetectionInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.SCENE_DETECTION_INFO, enable ? this : null);
    }

    @Override // com.samsung.android.camera.core2.callback.SceneDetectionInfoCallback
    public void onSceneDetectionInfo(Long timestamp, int tagScene, long[] trackingInfo, CamDevice camDevice) {
        // The timestamp, the scene tag and the tracking array all reach listeners as received;
        // only the device is dropped. The lambda captures the tracking array itself, not a copy.
        notifyEventToUiThread(listener -> notifySceneDetectionInfo(timestamp, tagScene, trackingInfo, listener));
    }

    static void notifySceneDetectionInfo(Long timestamp,
                                                 int tagScene,
                                                 long[] trackingInfo,
                                                 CallbackManager.SceneDetectionInfoListener sceneDetectionInfoListener) {
        // No check is made here, so a null timestamp or a null trackingInfo reaches the listener
        // as it is.
        sceneDetectionInfoListener.onSceneDetectionInfo(timestamp, tagScene, trackingInfo);
    }
}
