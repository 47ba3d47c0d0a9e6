/*
 * Forwards multi-view ROI info from the camera core to listeners through notifyEventToUiThread,
 * along with whether camDevice.p().l() equals 0. Reports with no ROI data, or where
 * camDevice.p().l() is null, are dropped, and enable adds or removes this callback on the maker
 * holder.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class MultiViewInfoCallback extends BaseCallback<CallbackManager.MultiViewInfoListener>
        implements com.samsung.android.camera.core2.callback.MultiViewInfoCallback {

    public MultiViewInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setMultiViewCropRoiInfoCallback(enable ? this : null);
    }

    @Override
    public void onMultiViewInfoChanged(Long frameNumber,
            com.samsung.android.camera.core2.callback.MultiViewInfoCallback.MultiViewInfo roiInfo, CamDevice camDevice) {
        if (roiInfo == null || roiInfo.a() == null) {
            return;
        }

        if (camDevice.p().l() == null) {
            return;
        }

        // roiInfo.a() and camDevice.p().l() are read again inside the lambda when it runs, not
        // taken from the checks above.
        notifyEventToUiThread(listener -> listener.onMultiViewInfoChanged(roiInfo.a(),
                camDevice.p().l() == 0));
    }
}
