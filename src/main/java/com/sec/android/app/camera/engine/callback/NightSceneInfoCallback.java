/*
 * Passes night scene info to listeners through notifyEventToUiThread as a flag and a number.
 * Reports whose b() is null are dropped; otherwise the flag is true only when b() equals 1, and
 * the number is a(), or 0 when a() is null.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.util.Objects;
import java.util.Optional;

public class NightSceneInfoCallback extends BaseCallback<CallbackManager.NightSceneInfoListener>
        implements com.samsung.android.camera.core2.callback.NightSceneInfoCallback {

    public NightSceneInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setNightSceneInfoCallback(enable ? this : null);
    }

    @Override
    public void onNightSceneInfoChanged(Long frameNumber,
            com.samsung.android.camera.core2.callback.NightSceneInfoCallback.NightSceneInfo nightSceneInfo,
            CamDevice camDevice) {
        if (nightSceneInfo.b() == null) {
            return;
        }

        // Both values are read inside the lambda when it runs, not when the report arrives.
        notifyEventToUiThread(listener -> listener.onNightSceneInfoChanged(
                Objects.equals(nightSceneInfo.b(), Integer.valueOf(1)),
                Optional.ofNullable(nightSceneInfo.a()).orElse(0)));
    }
}
