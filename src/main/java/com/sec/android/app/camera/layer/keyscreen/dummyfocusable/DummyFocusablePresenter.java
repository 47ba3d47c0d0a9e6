/*
 * Sends keyboard or accessibility focus back to the key screen's center button through the layer
 * manager. It does this when the presenter stops and when the view asks for it, and each path has
 * its own skip condition.
 */
package com.sec.android.app.camera.layer.keyscreen.dummyfocusable;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

public class DummyFocusablePresenter implements DummyFocusableContract.Presenter {
    private final CameraContext mCameraContext;

    public DummyFocusablePresenter(CameraContext contextManager) {
        this.mCameraContext = contextManager;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // No request is made while the document scan fragment is shown.
        if (!mCameraContext.isDocumentScanFragmentVisible()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void onRequestCenterButtonFocusRequired() {
        // The request is skipped only when the custom mode setting equals 5; any other value asks
        // for focus.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 5) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
        }
    }
}
