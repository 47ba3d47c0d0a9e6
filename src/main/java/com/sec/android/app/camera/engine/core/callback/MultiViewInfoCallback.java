/*
 * Forwards multi-view crop ROI results from the camera core to registered MultiViewInfoListeners.
 * enable registers or removes this object as the maker callback for MULTI_VIEW_CROP_ROI_INFO. Each
 * accepted result is posted through notifyEventToUiThread, and the static dispatchMultiViewInfo
 * turns it into one listener call carrying the crop ROIs and a main flag.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class MultiViewInfoCallback extends BaseCallback<CallbackManager.MultiViewInfoListener> implements
        com.samsung.android.camera.core2.callback.MultiViewInfoCallback {

    public MultiViewInfoCallback(InternalEngine engine,
            MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void onMultiViewInfo(Long requestId, MultiViewInfo multiViewInfo, CamDevice camDevice) {
        // A result is dropped when the info object or its cropRois is null, or when the device
        // reports no lens-facing value, because dispatch needs that value.
        if (multiViewInfo != null && multiViewInfo.cropRois != null) {

            if (camDevice.getCapability().getLensFacing() != null) {
                notifyEventToUiThread(listener -> dispatchMultiViewInfo(multiViewInfo, camDevice, listener));
            }
        }
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.MULTI_VIEW_CROP_ROI_INFO, enable ? this : null);
    }

    static void dispatchMultiViewInfo(MultiViewInfo multiViewInfo,
            CamDevice camDevice, CallbackManager.MultiViewInfoListener listener) {
        // isMain is true only when the lens-facing value equals 0. The value is read again at
        // delivery time.
        boolean isMain = (camDevice.getCapability().getLensFacing() == 0);
        listener.onMultiViewInfoChanged(multiViewInfo.cropRois, isMain);
    }
}
