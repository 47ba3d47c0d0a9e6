/*
 * Gives access to each screen layer's manager, two scale gesture detectors, visibility setters for
 * four layers, and key event handling.
 */
package app.camera.settings;

import android.view.KeyEvent;
import android.view.ScaleGestureDetector;

import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;

import gesture.LayerScaleEventListenerBase;

public interface LayerManagerProvider {

    /**
     * Each getter returns its manager typed by a narrower interface, so callers see only that
     * interface's methods.
     */
    FaceLayerManager getPreviewOverlayLayerManager();

    MenuLayer getMenuLayerManager();

    FloatingShutterLayer getOverlayLayerManager();

    KeyScreenLayerManager getKeyScreenLayerManager();

    DimScreenLayerManager getDimScreenLayerManager();

    SettingMarker getShootingModeLayerManager();

    PreviewController getPreviewAnimationLayerManager();

    PopupLayerManager getPopupLayerManager();

    CropInfoProvider getScanAnimationManager();

    /**
     * Two separate detectors are returned: one for scale and one for scale up and down.
     */
    ScaleGestureDetector getScaleGestureDetector();

    ScaleGestureDetector getScaleUpDownGestureDetector();

    void setLayerScaleEventListener(LayerScaleEventListenerBase layerScaleEventListener);

    void setPreviewOverlayLayerVisibility(boolean visibility);

    void setShootingModeLayerVisibility(boolean visibility);

    void setKeyScreenLayerVisibility(boolean visibility);

    void setPopupLayerVisibility(boolean visibility);

    ViewVisibilityEvents getViewVisibilityEventManager();

    BackInvokedEventManager getBackInvokedEventManager();

    void setImportantForAccessibility(int row);

    /**
     * The boolean result follows the Android key callback convention, where true means the event
     * was consumed.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);
}
