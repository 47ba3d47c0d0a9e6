/*
 * Drives the dim-screen layer. onShow registers a back-invoked listener under DIM_SCREEN_LAYER,
 * and onHide or stop removes it. The listener is a BackInvokedRouter with code 0, which calls
 * dispatchBackInvoked, and that calls the private handler. The handler only logs and returns true.
 */
package com.sec.android.app.camera.layer.dimscreen;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.LayerManager;

public class DimScreenLayerPresenter implements DimScreenLayerContract.Presenter {

    private static final String TAG = "DimScreenLayerPresenter";

    private final DimScreenLayerContract.View mView;
    private final CameraContext mCameraContext;

    /**
     * Code 0 makes the router cast back to this class, so the listener always reaches this
     * presenter's handler.
     */
    private final BackInvokedEventManager.BackInvokedEventListener mBackInvokedEventListener = new BackInvokedRouter(this, 0);


    public DimScreenLayerPresenter(CameraContext cameraContext, Engine engine, DimScreenLayerContract.View view) {
        mCameraContext = cameraContext;
        mView = view;
    }

    /**
     * Static entry point, because the router cannot call the private handler directly.
     */
    public static boolean dispatchBackInvoked(DimScreenLayerPresenter presenter) {
        return presenter.handleBackInvoked();
    }

    private boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");

        return true;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // The listener is unregistered before the view is reset, so stopping also releases back
        // handling even when no hide came first.
        onHide();
        mView.resetView();
    }

    @Override
    public void clear() {

    }

    @Override
    public void onShow() {
        mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(LayerManager.LayerId.DIM_SCREEN_LAYER, mBackInvokedEventListener);
    }

    @Override
    public void onHide() {
        mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.DIM_SCREEN_LAYER);
    }
}
