/*
 * Passes auto-exposure mode and state from the camera core to AeInfoChangeListener objects on the
 * UI thread once enable(true) registers this object under AE_INFO; reports lacking either value
 * are dropped.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.AeAfCallbackManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class AeInfoCallback extends BaseCallback<AeAfCallbackManager.AeInfoChangeListener>
        implements com.samsung.android.camera.core2.callback.AeInfoCallback {

    public AeInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    /**
     * Calls the given listener at once with the info's mode and state, without the null checks
     * onAeInfo applies.
     */
    public static void invokeAeInfoChanged(AeInfo info, AeAfCallbackManager.AeInfoChangeListener listener) {
        dispatchAeInfoChanged(info, listener);
    }

    private static void dispatchAeInfoChanged(AeInfo info, AeAfCallbackManager.AeInfoChangeListener listener) {
        listener.onAeInfoChanged(info.mode, info.state);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.AE_INFO, enable?this:null);
    }

    @Override
    public void onAeInfo(Long requestId, AeInfo info, CamDevice device) {
        // Info itself is dereferenced without a check, so it must be non-null. Only its mode and
        // state are tested.
        if (info.mode != null && info.state != null) {
            // The lambda captures info, and listeners read its fields when the UI-thread post
            // runs.
            notifyEventToUiThread((l) -> l.onAeInfoChanged(info.mode, info.state));
        }
    }
}
