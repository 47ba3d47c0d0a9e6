/*
 * Forwards autofocus mode, state, trigger and an optional extended value to AfInfoChangeListener
 * objects on the UI thread once registered under AF_INFO.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.AeAfCallbackManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class AfInfoCallback extends BaseCallback<AeAfCallbackManager.AfInfoChangeListener>
        implements com.samsung.android.camera.core2.callback.AfInfoCallback {

    public AfInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.AF_INFO, enable?this:null);
    }

    @Override
    public void onAfInfo(Long requestId, AfInfo info, CamDevice device) {
        // Mode, state and trigger are all required; if any is null, the report produces no event.
        if(info.mode != null && info.state != null && info.trigger != null) {
            Integer extAfInfo = info.extendedInfo;
            // The extended value is optional, and null becomes -1 so listeners always receive an
            // int. For example, null becomes -1 and 5 stays 5.
            int extendedAfInfo = extAfInfo == null ? -1 : extAfInfo;
            notifyEventToUiThread((l) -> l.onAfInfoChanged(info.mode,info.state,info.trigger, extendedAfInfo));
        }
    }
}
