/*
 * Declares the zoom controller for the camera preview, which takes gestures, hardware keys and
 * direct zoom values and drives a lens button row, a slider and a zoom text. refreshProperty hands
 * it a ZoomProperty that bundles the category, the set of UI pieces to show, the screen position
 * and the lens data, and the availability check. Listeners registered here hear about slider
 * visibility, transition animation end, gesture events and lens-type text visibility. The
 * ZoomCategory, ZoomSupportUi and ZoomPositionType enums are the values a ZoomProperty can return.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.util.EnumSet;
import java.util.List;

public interface ZoomManager {
    ZoomCategory getZoomCategory();

    /**
     * Returns a boolean, so a caller can tell whether the gesture was taken by zoom or should go
     * to other handlers.
     */
    boolean handleGestureEvent(int view, CameraContext.InputType inputType);

    void handleKeyDownEvent(int keyCode);

    void handleKeyUpEvent(int keyCode);

    void refreshProperty(ZoomProperty property);

    boolean isZoomSupported();

    boolean isScaleZoomSupported();

    boolean isScaleUpDownZoomSupported();

    boolean isZoomAvailable();

    /**
     * Two overloads start a transition, one from a raw zoom value and one from a CommandId, such
     * as a lens shortcut from getShortCutList.
     */
    void startZoomTransition(int zoomValue);

    void startZoomTransition(@NonNull CommandId zoomValue);

    void handleZoomValueChangeEvent(int zoomValue);

    void setZoomSliderVisibilityChangeListener(ZoomSliderVisibilityChangeListener listener);

    boolean isSliderVisible();

    void showZoomNotSupportedToast(String message);

    void setZoomTransitionAnimationEventListener(ZoomTransitionAnimationEventListener listener);

    /**
     * Pairs with the listener set on the line above, which is told when such an animation ends.
     */
    boolean isZoomTransitionAnimationRunning();

    void setZoomPositionType(ZoomPositionType zoomPositionType);

    void setZoomSliderMagneticEffectEnabled(boolean isEnable);

    ZoomLensDataHolder createLensDataHolder();

    void registerZoomGestureEventListener(ZoomGestureEventListener listener);

    void unregisterZoomGestureEventListener(ZoomGestureEventListener listener);

    void onOrientationChanged(int displayRotation);

    /**
     * extendArea and reduceArea switch the area between two states that isExtend reports.
     */
    void extendArea();

    void reduceArea();

    void clear();

    boolean isExtend();

    boolean isZoomTextShowing();

    boolean isSliderScrolling();

    boolean isLensChangeAvailable();

    void registerZoomLensTypeTextVisibilityChangeListener(ZoomLensTypeTextVisibilityChangeListener listener);

    void unregisterZoomLensTypeTextVisibilityChangeListener(ZoomLensTypeTextVisibilityChangeListener listener);

    Rect getButtonAreaVisibleRect();

    Rect getLensButtonVisibleRect();

    Rect getZoomTextVisibleRect();

    void hideZoomText(int delay);

    void hideZoomButton();

    List<Integer> getLensList();

    List<CommandId> getShortCutList();

    void updateBaseline(float baseline);

    /**
     * How long the zoom bar stays up before it hides (the ZOOM_BAR_HIDE_TIMEOUT broadcast); zero or
     * less restores the default.
     */
    void setZoomBarHideTimeout(int timeout);

    enum ZoomPositionType {
        NORMAL,
        PRO_ZOOM_TABLET,
        PRO_ZOOM_ROCKER_RECORDING
    }

    /**
     * Each constant picks one of two constructors: those written with true report
     * isBackgroundRequired as true, the rest use the no-argument constructor and report false. Of
     * the eleven constants, LEVEL, LENS_AND_LEVEL, LENS_NAME_AND_LEVEL and FRONT_LENS_AND_LEVEL
     * give true and the other seven give false.
     */
    enum ZoomCategory {
        NOT_SUPPORT,
        LEVEL(true),
        FOV,
        LENS,
        LENS_AND_LEVEL(true),
        LENS_NAME_AND_LEVEL(true),
        HYPER_LAPSE,
        SUPER_STEADY,
        FRONT_LENS_AND_LEVEL(true),
        AUTO_FRAMING,
        FRONT_LENS_SINGLE_TAKE;

        private final boolean mIsBackgroundRequired;

        ZoomCategory() {
            mIsBackgroundRequired = false;
        }

        ZoomCategory(boolean isBackGroundRequired) {
            mIsBackgroundRequired = isBackGroundRequired;
        }

        public boolean isBackgroundRequired() {
            return mIsBackgroundRequired;
        }
    }

    /**
     * A ZoomProperty returns an EnumSet of these, so any mix of lens buttons, slider and text can
     * be asked for.
     */
    enum ZoomSupportUi {
        LENS,
        SLIDER,
        TEXT,
    }

    interface ZoomProperty {
        ZoomCategory getZoomCategory();

        EnumSet<ZoomSupportUi> getSupportUiSet();

        ZoomPositionType getZoomPositionType();

        ZoomLensDataHolder getZoomLensDataHolder();

        ZoomAvailabilityChecker getZoomAvailabilityChecker();
    }

    interface ZoomAvailabilityChecker {
        boolean isZoomAvailable();
    }

    /**
     * Each add pairs a CommandId with its zoom value, and getList returns the resulting LensData
     * entries.
     */
    interface ZoomLensDataHolder {
        void add(@NonNull CommandId commandId, int zoomValue);

        int getSize();

        @NonNull List<LensData> getList();
    }

    /**
     * The three LENS_TYPE constants are the values getLensType returns and Updater.setLensType
     * accepts, selecting text, a name or an image for the lens button.
     */
    interface LensData {
        int LENS_TYPE_TEXT = 0;
        int LENS_TYPE_NAME = 1;
        int LENS_TYPE_IMAGE = 2;

        @NonNull CommandId getCommandId();

        int getZoomValue();

        int getLensType();

        interface Updater {
            void setLensType(int zoomType);
        }
    }

    interface ZoomSliderVisibilityChangeListener {
        void onZoomSliderVisibilityChanged(boolean isVisible);
    }

    interface ZoomTransitionAnimationEventListener {
        void onZoomTransitionAnimationEnd();
    }

    interface ZoomGestureEventListener {
        boolean onZoomGestureEvent(int type, CameraContext.InputType inputType);
    }

    interface ZoomLensTypeTextVisibilityChangeListener {
        void onVisibilityChanged(CommandId commandId, boolean visible);
    }
}
