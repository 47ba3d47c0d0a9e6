/*
 * Relays text detection status from the camera core to the listener on the UI thread as a boolean;
 * enable registers this object on the maker holder or clears the slot with null.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class TextDetectionInfoCallback extends BaseCallback<CallbackManager.TextDetectionInfoListener>
        implements com.samsung.android.camera.core2.callback.TextDetectionInfoCallback {

    public TextDetectionInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setTextDetectionInfoCallback(enable ? this : null);
    }

    @Override
    public void onTextDetectionInfo(Long timestamp, Integer status, CamDevice camDevice) {
        // A null status is dropped; status 1 becomes true and any other value false, so 0 and 2
        // both give false.
        if (status == null) {
            return;
        }

        notifyEventToUiThread(listener -> listener.onTextDetectionInfoChanged(status == 1));
    }

}
