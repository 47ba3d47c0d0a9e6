/*
 * Declares the operations for driving zoom: setting the level, index, lens and target, showing or
 * hiding the zoom bar, and querying zoom and slider state. Callers register separate listeners for
 * transition animations, key events, slider visibility, category and value changes, and can read
 * the visible rectangles of the lens and button areas.
 */
package app.camera.settings;

import android.graphics.Rect;

import camera.zoom.ZoomRequest;
import state.ZoomInfo;

import java.util.List;

public interface ZoomController {

    void clear();

    void hideZoomBar();

    Rect getButtonAreaVisibleRect();

    ZoomInfo getZoomSliderState();

    void setZoomTransitionAnimationEventListener(ShutterStateObserver zoomTransitionAnimationEventListener);

    /**
     * Returns a raw List, so element types are not fixed here.
     */
    List getLensList();

    Rect getLensButtonVisibleRect();

    void setZoomLevel(int level);

    boolean isZoomMagnetic();

    void setZoomIndex(int zoomIndex);

    void resetZoom();

    void setLensIndex(int lensIndex);

    void showZoomBar();

    boolean isZoomEnabledInPreview();

    void setZoomLevelIndex(int index);

    void setZoomEnabled(boolean enabled);

    boolean isLensButtonVisible();

    /**
     * Takes the same listener type that setZoomChangeListener registers.
     */
    void removeZoomListener(DialogTextWatcher listener);

    boolean isZoomBarShowing();

    void setZoomCategoryListener(CameraCommand listener);

    void setZoomHint(int zoomHint);

    void setZoomTarget(int target);

    /**
     * Also a raw List, with no element type fixed.
     */
    List getShortCutList();

    void setZoomListener(ZoomRequest zoomListener);

    boolean isZoomSliderVisible();

    void setZoomChangeListener(DialogTextWatcher zoomChangeListener);

    boolean isZoomRunning();

    boolean isZoomAvailable();

    boolean isSupported(int lensIndex);

    void setZoomKeyEventListener(ShootingModeObserver zoomKeyEventListener);

    void setZoomSliderVisibilityChangeListener(ZoomSliderVisibilityListener zoomSliderVisibilityChangeListener);

    boolean isZoomInProgress();

    void setZoomSliderMagneticEffectEnabled(boolean enabled);

    boolean isTouchZoomAllowed();

    boolean handleKeyEvent(int keyCode, DeliveryTask event);

    CameraFeatureType getZoomCategory();

    /**
     * Takes a plain int, with no unit fixed here.
     */
    void setZoomBarHideTimeout(int visibilityTimeout);

    boolean isZoomVisible();

    void setZoomBarVisibility(int visibility);
}
