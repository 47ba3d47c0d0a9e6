/*
 * Passes depth values from the camera core to the DepthInfoListener on the UI thread, skipping
 * null values.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class DepthInfoCallback extends BaseCallback<CallbackManager.DepthInfoListener>
        implements com.samsung.android.camera.core2.callback.DepthInfoCallback {
    public DepthInfoCallback(final InternalEngine engine, final MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setDepthInfoCallback(enable ? this : null);
    }

    @Override
    public void onDepthInfoChanged(final Long timestamp, final Integer depthInfo, final CamDevice camDevice) {
        // A null depth value is dropped before posting, so listeners never receive one.
        if (depthInfo != null) {
            notifyEventToUiThread(listener -> listener.onDepthInfoChanged(depthInfo));
        }
    }

    @Override
    public boolean isMultipleListenersSupported() {
        return true;
    }
}
