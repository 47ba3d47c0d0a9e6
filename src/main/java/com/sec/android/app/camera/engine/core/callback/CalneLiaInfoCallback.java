/*
 * Receives Calnelia info results from the camera core and passes each state to the registered
 * CalneLiaInfoListener. enable(true) registers this object with the maker callback provider so
 * that onCalneliaInfo starts arriving, and enable(false) clears that registration. Each result
 * goes through notifyEvent to dispatchCalneLiaInfo and then on to the listener.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CalneliaInfoCallback;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class CalneLiaInfoCallback extends BaseCallback<CallbackManager.CalneLiaInfoListener>
        implements CalneliaInfoCallback {

    public CalneLiaInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    public static void dispatchCalneLiaInfo(CalneliaInfo info, CallbackManager.CalneLiaInfoListener listener) {
        notifyCalneLiaStateChanged(info, listener);
    }

    private static void notifyCalneLiaStateChanged(CalneliaInfo info, CallbackManager.CalneLiaInfoListener listener) {
        listener.onCalneLiaStateChanged(info.state);
    }

    @Override
    public void enable(boolean on) {
        // Registers under the HYPER_LAPSE_INFO id, and passes null in place of this on disable.
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.HYPER_LAPSE_INFO, on ? this : null);
    }

    @Override
    public void onCalneliaInfo(Long resultTimestamp, CalneliaInfo calneliaInfo, CamDevice camDevice) {
        // Results with no info or no state are dropped, so listeners never receive a null state.
        if (null == calneliaInfo || null == calneliaInfo.state) {
            return;
        }
        notifyEvent(listener -> dispatchCalneLiaInfo(calneliaInfo, listener));
    }
}
