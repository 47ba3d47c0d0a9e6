/*
 * Declares the root of the camera's screen layers: it hands out the manager of each layer,
 * switches layer visibility and accessibility importance, and passes key events, low memory,
 * orientation and user interaction on to the layers. It also exposes the scale gesture detectors
 * and multi-touch state, owns the fun mode touch view and a touch delegate ViewStub, and can blur
 * the key screen for camera settings.
 */
package com.sec.android.app.camera.interfaces;

import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewStub;

import com.sec.android.app.camera.layer.listener.LayerScaleEventListener;

public interface LayerManager {

    /**
     * The nine layer ids.
     */
    enum LayerId {
        PREVIEW_ANIMATION_LAYER,
        PREVIEW_OVERLAY_LAYER,
        SHOOTING_MODE_LAYER,
        KEY_SCREEN_LAYER,
        MENU_LAYER,
        SHOOTING_MODE_OVERLAY_LAYER,
        POPUP_LAYER,
        SCAN_ANIMATION_LAYER,
        DIM_SCREEN_LAYER
    }

    /**
     * Receives the new orientation in degrees as an int, the same kind of value
     * onOrientationChanged takes.
     */
    interface ViewOrientationEventListener {
        void onOrientationChanged(int degree);
    }

    ShootingModeLayerManager getShootingModeLayerManager();

    OverlayLayerManager getOverlayLayerManager();

    KeyScreenLayerManager getKeyScreenLayerManager();

    PopupLayerManager getPopupLayerManager();

    CaptureViewLayerManager getCaptureViewLayerManager();

    /**
     * Both accessibility setters take an int flags value; this one applies to the key screen layer
     * alone.
     */
    void setKeyScreenLayerImportantForAccessibility(int flags);

    void setImportantForAccessibility(int flags);

    View getFunModeTouchView();

    MenuLayerManager getMenuLayerManager();

    void setPreviewOverlayLayerVisibility(boolean visible);

    void setPopupLayerVisibility(boolean visible);

    PreviewOverlayLayerManager getPreviewOverlayLayerManager();

    PreviewAnimationLayerManager getPreviewAnimationLayerManager();

    void setKeyScreenLayerVisibility(boolean visible);

    void onLowMemory(int level);

    void onOrientationChanged(int degree);

    BackInvokedEventManager getBackInvokedEventManager();

    ViewStub getTouchDelegateViewStub();

    void destroyFunModeTouchViewStub();

    boolean onKeyDown(int keyCode, KeyEvent keyEvent);

    boolean onKeyUp(int keyCode, KeyEvent keyEvent);

    ScanAnimationManager getScanAnimationManager();

    DimScreenLayerManager getDimScreenLayerManager();

    void setShootingModeLayerVisibility(boolean visible);

    void onUserInteraction();

    /**
     * A second ScaleGestureDetector getter follows as getScaleGestureDetector.
     */
    ScaleGestureDetector getScaleUpDownGestureDetector();

    void setLayerScaleEventListener(LayerScaleEventListener layerScaleEventListener);

    boolean isMultiTouchInProgress();

    ScaleGestureDetector getScaleGestureDetector();

    ViewVisibilityEventManager getViewVisibilityEventManager();

    void makeKeyScreenBlurForCameraSettings(boolean isKeyScreenLayerManagerBlurEnable);
}
