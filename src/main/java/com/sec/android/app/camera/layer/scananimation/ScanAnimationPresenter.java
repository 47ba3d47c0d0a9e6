/*
 * Ties the scan animation layer to back navigation and the multi scan setting. From
 * onAnimationStart until onAnimationEnd or onAnimationCancel, a back-invoked listener stays
 * registered for the scan animation layer, and handleBackInvoked cancels the view's animation. A
 * cancel also tears down the scan processor and the document scan. Between start and stop,
 * MULTI_SCAN_MODE changes toggle ElreLia mode on the view.
 */
package com.sec.android.app.camera.layer.scananimation;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.layer.dimscreen.BackInvokedRouter;

public class ScanAnimationPresenter implements ScanAnimationContract.Presenter, CameraSettings.CameraSettingChangedListener {

    private static final String TAG = "ScanAnimationPresenter";

    private final CameraContext mCameraContext;
    private final ScanAnimationContract.View mView;
    /**
     * Built once per presenter, so the same instance is registered on every animation start.
     */
    private final BackInvokedEventManager.BackInvokedEventListener mBackInvokedEventListener = new BackInvokedRouter(this,
            3);

    public ScanAnimationPresenter(CameraContext cameraContext, Engine engine, ScanAnimationContract.View view) {
        mCameraContext = cameraContext;
        mView = view;
    }

    // Lets the back-invoked listener reach the private handler.
    public static boolean dispatchBackInvoked(ScanAnimationPresenter presenter) {
        return presenter.handleBackInvoked();
    }

    private boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");

        mView.cancelAnimation();
        // Always returns true, whatever state the animation is in.
        return true;
    }

    @Override
    public void start() {
        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettings.Key.MULTI_SCAN_MODE, this);
    }

    @Override
    public void stop() {
        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettings.Key.MULTI_SCAN_MODE, this);
    }

    @Override
    public void clear() {

    }

    @Override
    public void onAnimationStart() {
        Log.i(TAG, "onAnimationStart");
        mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(LayerManager.LayerId.SCAN_ANIMATION_LAYER, mBackInvokedEventListener);
    }

    @Override
    public void onAnimationEnd() {
        Log.i(TAG, "onAnimationEnd");
        // Registration is keyed by layer id, so unregistering needs no listener reference.
        mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.SCAN_ANIMATION_LAYER);
    }

    @Override
    public void onAnimationCancel() {
        Log.i(TAG, "onAnimationCancel");

        // Cancel releases more than end: besides unregistering, it deinitializes the single
        // processor and cancels the document scan.
        mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.SCAN_ANIMATION_LAYER);

        mCameraContext.getScanManager().deInitializeSingleProcessor();
        mCameraContext.getDocumentScanManager().cancelDocumentScan();
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        if (key == CameraSettings.Key.MULTI_SCAN_MODE) {
            // Only the value 1 turns ElreLia mode on; 0 or any other value turns it off.
            boolean isElreLiaMode = newValue == 1;
            mView.setElreLiaMode(isElreLiaMode);
        }
    }
}
