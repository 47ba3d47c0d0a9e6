/*
 * Pairs the presenter and the view of the AE/AF preview overlay. The presenter takes the input
 * side: layer and divide-mode touch events, gestures and flings, EV slider moves, lock and unlock
 * button clicks, and orientation and boundary changes. The view covers the output side: showing,
 * hiding and positioning the AE/AF group, its text, the EV slider and the divide AE/AF lock
 * indicators.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza.PriveZaContract;

import java.util.EnumSet;

public interface AeAfContract {
    interface Presenter extends BaseContract.Presenter {
        /**
         * The flag set selects which AeAfSupportUi parts to refresh; the view's
         * refreshAeAfProperty takes the same set type.
         */
        void onAeAfRefreshRequested(EnumSet<PreviewOverlayLayerManager.AeAfSupportUi> flagSet);

        boolean isInRestrictedArea(float x, float y);

        void updateAeAfMovableBoundary(Rect boundary);

        void onOrientationChanged(int orientation);

        boolean onLayerTouchEvent(MotionEvent event);

        void onDivideAeAfTouchEvent(MotionEvent event);

        void onDivideAeTouchEvent(MotionEvent event);

        void onGestureListenerTouchDown(MotionEvent event);

        void onStartEvSliderTouch();

        void onStopEvSliderTouch();

        void onDivideAfAnimationCompleted();

        void onBoundaryChanged(Rect displayBoundary);

        void onEvSliderShow();

        void onEvSliderChanged(int ev);

        boolean onFlingVertical(int vY);

        boolean onFlingHorizontal(int vX);

        boolean onLongPressEvent(MotionEvent event);

        void onShowAeAfLockRequested();

        void onShowAeAfLocked();

        void onShowDivideAfLockRequested();

        void onAeAfLockButtonClick();

        void onAeUnlockButtonClick();

        void onAeAfUnlockButtonClick();

        boolean onAeAfTouchEvent(MotionEvent event);

        boolean onTouchEventRequested();

        /**
         * Takes a PriveZaContract.View, which links this presenter to the nested PriveZa contract.
         */
        void createPriveZaPresenter(PriveZaContract.View priveZaView);
    }

    interface View extends BaseContract.View<Presenter> {
        Rect getAeAfGroupVisibleRect();

        void refreshAeAfProperty(EnumSet<PreviewOverlayLayerManager.AeAfSupportUi> flagSet);

        void hideAeAfGroup(boolean fadeOut);

        void showAeAfGroup();

        /**
         * Overload that adds a duration in milliseconds and two flags; the no-argument
         * showAeAfGroup above takes none of these.
         */
        void showAeAfGroup(int msec, boolean burstModeReset, final boolean enableTouchControl);

        void showDivideAeAfAnimation();

        void hideDivideAfLock();

        void hideDivideAeLock();

        void hideDivideAeAfLock();

        void showDivideAeLock(boolean byAeTouchEvent);

        void showDivideAfLock();

        void setAeAfText(String text);

        /**
         * Each update…Position method takes the target x and y plus a movable boundary and left
         * and right restricted rectangles, the same kinds of Rect that AbstractAeAfTouchController
         * returns from getTouchBoundary and its restricted-area getters.
         */
        void updateAeAfPosition(int x, int y, Rect movableBoundaryRect, Rect restrictedLeftAreaRect, Rect restrictedRightAreaRect);

        void updateAeAfTextPosition();

        void showEvSlider();

        void updateEvSliderPosition();

        void updateDivideAfLockPosition(int x, int y, Rect movableBoundaryRect, Rect restrictedLeftAreaRect, Rect restrictedRightAreaRect);

        void updateDivideAeLockPosition(int x, int y, Rect movableBoundaryRect, Rect restrictedLeftAreaRect, Rect restrictedRightAreaRect);

        void updateDivideAeAfLockPosition(int x, int y, Rect movableBoundaryRect, Rect restrictedLeftAreaRect, Rect restrictedRightAreaRect);

        void setAeAfVisibility(boolean visible);

        void setTouchDownInSystemGesture(boolean isTouchDown);
    }
}
