/*
 * Forwards calnelia info from the camera core to registered listeners while this object is
 * registered with the maker holder. Unlike most callbacks in this package, it delivers through
 * notifyEvent rather than notifyEventToUiThread.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CalneliaInfoCallback;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/**
 * Reports calnelia info changes to listeners.
 */
public class CalneLiaInfoCallback extends BaseCallback<CallbackManager.CalneLiaInfoListener> implements CalneliaInfoCallback {

    public CalneLiaInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        // Registering null on disable detaches this callback from the maker holder, so the core
        // stops delivering changes to it.
        mMakerHolder.setCalneLiaInfoCallback(enable ? this : null);
    }

    @Override
    public void onCalneliaInfoChanged(Long frameNumber, CalneliaInfo calneliaInfo, CamDevice camDevice) {
        // The event is forwarded only when both the info and its a() value are non-null; otherwise
        // it is dropped without notifying anyone.
        if (calneliaInfo != null &&calneliaInfo.a() != null) {
            notifyEvent(listener -> listener.onCalneLiaStateChanged(calneliaInfo.a()));
        }
    }
}
