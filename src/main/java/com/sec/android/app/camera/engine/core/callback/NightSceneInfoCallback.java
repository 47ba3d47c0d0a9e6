/*
 * Relays night-scene results to NightSceneInfoListeners once enable has registered this object for
 * NIGHT_SCENE_INFO. onNightSceneInfo drops results that lack a mode suggestion and posts the rest
 * through notifyEventToUiThread. There dispatchNightSceneInfo reduces each result to a boolean
 * suggestion and an icon state.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.util.Objects;
import java.util.Optional;

public class NightSceneInfoCallback extends BaseCallback<CallbackManager.NightSceneInfoListener> implements
        com.samsung.android.camera.core2.callback.NightSceneInfoCallback {
    public NightSceneInfoCallback(InternalEngine engine,
            MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.NIGHT_SCENE_INFO, enable ? this : null);
    }

    @Override
    public void onNightSceneInfo(Long requestId, NightSceneInfo nightSceneInfo, CamDevice camDevice) {
        // nightSceneInfo itself must be non-null; only a null modeSuggestion is filtered out.
        if (nightSceneInfo.modeSuggestion == null) {
            return; // DROP Metadata
        }
        notifyEventToUiThread(listener -> dispatchNightSceneInfo(nightSceneInfo, listener));
    }

    static void dispatchNightSceneInfo(NightSceneInfo nightSceneInfo,
            CallbackManager.NightSceneInfoListener listener) {
        // The suggestion flag is true only when modeSuggestion equals 1, so 0 or 2 give false. A
        // null iconState is sent as 0.
        listener.onNightSceneInfoChanged(Objects.equals(nightSceneInfo.modeSuggestion, 1),
                Optional.ofNullable(nightSceneInfo.iconState).orElse(0));
    }
}
