/*
 * Declares both sides of the zoom group's contract. View lists what the presenter can ask of the
 * zoom UI: showing, hiding and resetting the slider, text, lens buttons and shortcuts, scrolling,
 * transition animations, and layout from the preview's bottom edge. Presenter lists the callbacks
 * the view raises for key, touch and gesture input, scroll and fling steps, animation start, end
 * and cancel, visibility changes and toast requests. Zoom values and levels pass as plain ints in
 * both directions.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.graphics.Rect;
import android.util.Range;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomDefaultValue;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListContract;
import com.sec.android.app.camera.layer.keyscreen.zoom.slider.ZoomSliderContract;

import java.util.List;
import java.util.Map;

/**
 * The key screen's zoom group: the view holds the slider, the zoom text, the lens buttons and the
 * shortcut lists; the presenter (ZoomPresenter) drives them from the engine's zoom value.
 */
public interface ZoomContract {

    /**
     * Typed by BaseContract.View<Presenter>, so the presenter this view is bound to is the
     * Presenter declared below.
     */
    interface View extends BaseContract.View<Presenter> {
        void cancelZoomTransitionAnimation();

        /**
         * Takes the input type along with the key code and the zoom value, so one call serves each
         * input source; the boolean result goes back to the caller.
         */
        boolean changeLensButton(int keyCode, CameraContext.InputType inputType, int zoomValue);

        void enableZoomChange(boolean enable);

        void extendArea();

        int getOrientation();

        void handleKeyDownEvent(int keyCode);

        void handleKeyUpEvent(int keyCode);

        /**
         * Takes a delay and an endAction Runnable along with the hide request.
         */
        void hideLensButton(int delay, Runnable endAction);

        void hideZoomShortcut();

        void hideZoomText(int delay);

        void initializeLensShortcutList(List<CommandId> commandIdList, int previewBottom);

        void initializeShortcutList(List<CommandId> commandIdList, int previewBottom);

        /**
         * Each entry pairs a Range of zoom values with an Integer count for that range.
         */
        void initializeSlider(Map<Range<Integer>, Integer> zoomBarCountMap);

        boolean isExtend();

        boolean isFlingScroll();

        boolean isScaleZoomSupported();

        boolean isSliderScrolling();

        boolean isSliderShowing();

        boolean isZoomAvailable();

        boolean isZoomSliderFocused();

        boolean isZoomSupported();

        boolean isZoomTextShowing();

        boolean isZoomTransitionAnimationAvailable();

        boolean isZoomTransitionAnimationRunning();

        void notifyZoomLensTypeTextVisibilityChanged(boolean visible);

        void onSliderScrollEnd();

        void reduceArea();

        void refreshChildViewVisibility();

        /**
         * Gets the lens data, the default zoom value, the preview's bottom edge and the lens count
         * in one call.
         */
        void refreshLensButton(List<ZoomManager.LensData> lensDataList, ZoomDefaultValue defaultZoomValue, int previewBottom, int lensCount);

        void removeLensButton();

        void removeZoomAreaHideMessage();

        void resetChildView();

        void resetLocalVariable();

        void resetShortcutCommandIdList();

        void resetZoomHandler();

        void restartZoomAreaHideMessage();

        void restartZoomSliderUnfocusedTimer(long delayMillis);

        void restartZoomTextHideRunnable();

        void scrollSliderByZoomValue(int zoomValue);

        void setIgnoreScrollEvent(boolean ignore);

        void setResizableMode(boolean resizableMode);

        void setScanMode(boolean scanMode);

        /**
         * The checker carries the camera context and the engine, plus the nullable
         * zoomAvailabilityChecker, for the view's checks.
         */
        void setZoomConditionChecker(ZoomConditionChecker zoomConditionChecker);

        void setZoomSliderFocused(boolean focused);

        void showZoomLensShortcut();

        void showZoomShortcut();

        void showZoomSlider(int zoomValue);

        void showZoomText(int previewBottom);

        void speakZoomTts(int zoomValue);

        /**
         * One overload takes only the target zoom value; the other also takes the value the
         * transition starts from.
         */
        void startZoomTransition(int zoomValue);

        void startZoomTransition(int previousZoomValue, int zoomValue);

        void updateBaseline(float baseline);

        void updateLensBackground(int previewBottom);

        void updateLensButton(int zoomValue);

        void updateResizableShutterArea(Rect shutterAreaRect);

        void updateShortcutBackground(int previewBottom);

        void updateSliderBackground(int previewBottom, int windowHeight);

        void updateTabletZoomView(boolean update);

        void updateZoomButtonPosition();

        void updateZoomLensShortcutButton(int previewBottom, int zoomValue);

        void updateZoomText(int zoomLevel);

        void updateZoomValue(int zoomValue);
    }

    /**
     * The callbacks the view calls into.
     */
    interface Presenter extends BaseContract.Presenter {
        /**
         * Child presenters are requested by passing in the child's own view, one call for the lens
         * list and one for the slider.
         */
        ZoomLensListContract.Presenter getZoomLensListPresenter(ZoomLensListContract.View view);

        ZoomSliderContract.Presenter getZoomSliderPresenter(ZoomSliderContract.View view);

        boolean isAttachVideoMode();

        boolean isFrontFacing();

        boolean isMenuVisible();

        boolean isPreviewing();

        boolean isRecording();

        boolean isResizableMode();

        boolean isSmoothZoomTransitionAvailable();

        boolean isStartedRecording();

        boolean isStopRecording();

        boolean isUpdateZoomTextAvailable(int zoomValue);

        void onFlingScrollEnd();

        boolean onGestureEventRequested(int keyCode, CameraContext.InputType inputType);

        void onMiddleStartGuidelineUpdated();

        void onRefreshPropertyRequested(ZoomManager.ZoomProperty zoomProperty);

        void onSaLogControlZoomRequested(CameraContext.InputType inputType);

        void onSaLogStartToZoomRequested(CameraContext.InputType inputType);

        void onScrollBackwardRequested();

        /**
         * Takes the zoom level reached by the scroll and returns an int to the view.
         */
        int onScrollChanged(int zoomLevel);

        void onScrollEnd();

        void onScrollForwardRequested();

        void onScrollStart(CameraContext.InputType inputType);

        void onSliderScrollEnd(int zoomLevel);

        /**
         * Returns an int for the requested zoom value to the caller.
         */
        int onStartZoomTransitionRequested(int zoomValue);

        boolean onTouchEventRequested();

        void onZoomAreaExtendRequested();

        void onZoomAreaReduced();

        /**
         * Gets the widest text width, the button's command and whether the button is a level
         * button.
         */
        void onZoomButtonClick(int maxTextWidth, CommandId buttonAction, boolean isLevel);

        void onZoomKeyDownRequested(int keyCode);

        void onZoomKeyUpRequested(int keyCode);

        void onZoomLensShortcutButtonClicked(int zoomValue);

        void onZoomLensShortcutHide();

        void onZoomLensShortcutShow();

        /**
         * One toast request passes ready text; the restriction toast passes a string resource id.
         */
        void onZoomNotSupportedToastShowRequested(String text);

        void onZoomPositionTypeChanged(ZoomManager.ZoomPositionType zoomPositionType);

        void onZoomRestrictionToastShowRequested(int stringId);

        void onZoomShortcutButtonClicked(int zoomValue);

        void onZoomShortcutShow();

        void onZoomSliderHide();

        void onZoomTextHide();

        void onZoomTextShow();

        void onZoomTransitionAnimationCancel();

        void onZoomTransitionAnimationEnd();

        void onZoomTransitionAnimationStart();

        void onZoomValueChangeEventRequested(int zoomValue);

        void onZoomValueChangeRequested(int zoomValue);
    }
}
