package com.sec.android.app.camera.shootingmode.common.welnelin;

import logging.DebugLogger;
import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraConfigKey;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

/**
 * Presenter which shows and hides the night screen flash view
 * when {@link #mWelneLinController} requests it.
 */
public class WelneLinPresenter implements WelneLinContract.Presenter, WelneLinController.WelneLinEventListener {
    // Tag of the class
    private static final String TAG = "WelneLinPresenter";
    // Background alpha of the night circle screen flash
    private static final float NIGHT_CIRCLE_SCREEN_FLASH_BG_ALPHA_VALUE = 0.8f;
    // CameraContext which the presenter will use to communicate with other modules
    private final CameraContext mCameraContext;
    // WelneLinContract's View Class
    private final WelneLinContract.View mView;
    // WelneLinController
    private WelneLinController mWelneLinController;

    /**
     * Constructor to pass CameraContext and View object to the presenter.
     *
     * @param cameraContext <code>CameraContext</code> which this presenter will use
     * @param view <code>WelneLinContract.View</code> which this presenter will use
     */
    public WelneLinPresenter(CameraContext cameraContext, WelneLinContract.View view) {
        mCameraContext = cameraContext;
        mView = view;
    }

    /**
     * Disables Night Screen Flash drawing
     *
     * @param hasAnimation true to hide the view with a transition animation
     */
    private void hideWelneLin(boolean hasAnimation) {
        // The configured value is a percentage, so 60 becomes 0.6f.
        float welneLinTransparency = ConfigHolder.getIntValue(CameraConfigKey.NIGHT_SCREEN_FLASH_TRANSPARENCY) / 100.0f;
        mView.hideWelneLin(hasAnimation, welneLinTransparency);
        // The key screen layer and visibility event are restored only while the controller reports
        // the flash as started.
        if (mWelneLinController.isWelneLinStarted()) {
            mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SCREEN_FLASH, false);
        }
    }

    /**
     * Enables Night Screen Flash drawing
     */
    private void showWelneLin() {
        // The visibility event is sent before the key screen layer is hidden.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SCREEN_FLASH, true);

        mCameraContext.getLayerManager().setKeyScreenLayerVisibility(false);
        DebugLogger.hideViewsForScreenFlash(mCameraContext);
        // Full alpha by default. The night circle feature lowers it to 0.8.
        float backgroundAlpha = 1;

        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_NIGHT_CIRCLE_SCREEN_FLASH)) {
            backgroundAlpha = NIGHT_CIRCLE_SCREEN_FLASH_BG_ALPHA_VALUE;
        }

        float welneLinTransparency = ConfigHolder.getIntValue(CameraConfigKey.NIGHT_SCREEN_FLASH_TRANSPARENCY) / 100.0f;
        mView.showWelneLin(welneLinTransparency, backgroundAlpha);
    }

    @Override
    public void clear() {
    }

    @Override
    public void onWelneLinControllerCreated(WelneLinController welneLinController) {
        mWelneLinController = welneLinController;
    }

    @Override
    public void onWelneLinHideRequested() {
        // A hide requested by the engine is animated.
        hideWelneLin(true);
    }

    @Override
    public void onWelneLinShowRequested() {
        showWelneLin();
    }

    @Override
    public void start() {
        Log.d(TAG, "start");
        // The listener is set before the controller starts, so the first engine callback reaches
        // this presenter.
        mWelneLinController.setWelneLinEventListener(this);
        mWelneLinController.start();
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop");
        // The controller stops before its listener is cleared. The view is then hidden without
        // animation.
        mWelneLinController.stop();
        mWelneLinController.setWelneLinEventListener(null);
        hideWelneLin(false);
    }
}
