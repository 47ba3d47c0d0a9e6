/*
 * Turns raw preview touches into fling and horizontal scroll callbacks for a layer. Events pass
 * from onLayerTouchEvent into a GestureDetector, which calls back onDown, onFling and onScroll.
 * onDown resets per-gesture state and records whether the touch began in an edge dead zone, a
 * pinned edge panel band or a system gesture inset. onFling and onScroll reject touches that began
 * there, remap direction on tablets, and fire at most one listener callback per gesture, marking
 * it with mActivate. That flag is what onLayerTouchEvent returns, so the owning touch manager
 * captures the gesture once a callback has fired.
 */
package com.sec.android.app.camera.layer;

import android.content.Context;
import android.graphics.Insets;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.layer.listener.LayerFlingEventListener;
import com.sec.android.app.camera.layer.listener.LayerScrollEventListener;
import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;
import com.sec.android.app.camera.util.PreviewGestureUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.PinEdgeUtil;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

class PreviewGestureManager implements GestureDetector.OnGestureListener, LayerTouchEventListener {
    private final CameraContext mCameraContext;
    /* Fling and scroll function */
    private final int mSwipeIgnoreArea;
    /**
     * Handles touch screen motion event.
     */
    private GestureDetector mGestureDetector;
    private LayerFlingEventListener mFlingEventListener;
    private LayerScrollEventListener mLayerScrollEventListener;
    /**
     * Indicates whether touch down on dead zone area.
     */
    private boolean mIsTouchDownInDeadZone;
    /**
     * Set by checkSystemGestureArea only on tablets or in orientation 0; otherwise it keeps the
     * value from the last touch that was checked.
     */
    private boolean mIsTouchDownInSystemGesture;
    /**
     * 0 measures the dead zone along Y and the pinned edge band along X; any other value swaps the
     * axes.
     */
    private int mOrientation = 0;
    /**
     * Inset widths in pixels, read once in the constructor; they stay 0 when its conditions fail,
     * which reduces the system gesture test to touches left of 0 or right of the window width.
     */
    private int mSystemGestureLeft;
    private int mSystemGestureRight;
    /**
     * True once a fling or scroll callback has fired in the current gesture; cleared at each
     * touch-down.
     */
    private boolean mActivate;

    public PreviewGestureManager(CameraContext cameraContext) {
        mCameraContext = cameraContext;

        Context appContext = mCameraContext.getApplicationContext();

        // The cast truncates the dimension to whole pixels.
        mSwipeIgnoreArea = (int) appContext.getResources().getDimension(AppResources.dimen.swipe_ignore_area);

        mGestureDetector = new GestureDetector(appContext, this);

        // Insets are read only outside multi-window and resizable mode, on a tablet or at display
        // rotation 0, and only here, so a later rotation or window change does not refresh them.
        if (!mCameraContext.getActivity().isInMultiWindowMode()
                && !mCameraContext.getCameraSettings().isResizableMode()
                && (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) || mCameraContext.getDisplayRotation() == 0)) {
            WindowManager windowManager = (WindowManager) cameraContext.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            Insets systemGestureInsets = windowManager.getCurrentWindowMetrics().getWindowInsets()
                    .getInsets(WindowInsets.Type.systemGestures());

            mSystemGestureLeft = systemGestureInsets.left;
            mSystemGestureRight = systemGestureInsets.right;
        }
    }

    /**
     * Checks whether the touch down point is on dead zone
     */
    private void checkDeadZone(MotionEvent event) {
        // Example with orientation 0, a 100 px ignore area and a 2000 px tall window: y 50 and y
        // 1950 fall in the dead zone, y 1000 does not.
        float touchPoint = mOrientation == 0 ? event.getY() : event.getX();
        int displaySize = mOrientation == 0 ? mCameraContext.getCurrentWindowHeight()
                : mCameraContext.getCurrentWindowWidth();

        mIsTouchDownInDeadZone = touchPoint < mSwipeIgnoreArea || touchPoint > (displaySize - mSwipeIgnoreArea);

        // While the pinned edge panel runs, the cross axis is also tested, and a hit there adds to
        // the dead zone rather than replacing it.
        if (PinEdgeUtil.isPinEdgePanelRunning(mCameraContext.getContext())) {
            touchPoint = mOrientation == 0 ? event.getX() : event.getY();

            mIsTouchDownInDeadZone |= checkPinnedEdgeArea(touchPoint);
        }
    }

    private boolean checkPinnedEdgeArea(float touchPoint) {
        int displaySize = mOrientation == 0 ? mCameraContext.getCurrentWindowWidth()
                : mCameraContext.getCurrentWindowHeight();

        // The left inset width is used as the band at both ends of the axis, and the right inset
        // is only consulted when the left is 0. Example: left inset 120 and width 1080 give bands
        // 0 to 120 and 960 to 1080.
        Insets insets = mCameraContext.getNavigationBarInsets();
        float navigationBarLeft = insets.left;
        float navigationBarRight = insets.right;

        // Navigation bar is on the left side of the screen.
        if (navigationBarLeft > 0.0f) {
            return (touchPoint >= 0.0f && touchPoint <= navigationBarLeft)
                    || (touchPoint >= displaySize - navigationBarLeft && touchPoint <= displaySize);
        } else if (navigationBarRight > 0.0f) {
            // Navigation bar is on the right side of the screen.
            return (touchPoint >= 0.0f && touchPoint <= navigationBarRight)
                    || (touchPoint >= displaySize - navigationBarRight && touchPoint <= displaySize);
        }

        // No navigation bar inset on either side means no extra band.
        return false;
    }

    private void checkSystemGestureArea(MotionEvent event) {
        // Phones in any orientation other than 0 skip the test and leave the flag as it was.
        if (!FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) && mOrientation != 0) {
            return;
        }

        // Example: insets of 40 on each side and width 1080 make x 30 or x 1050 count as a system
        // gesture touch.
        mIsTouchDownInSystemGesture = event.getX() < mSystemGestureLeft
                || mCameraContext.getCurrentWindowWidth() - mSystemGestureRight < event.getX();
    }

    public void clear() {
        // onLayerTouchEvent after this throws NullPointerException.
        mGestureDetector = null;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Clearing the flag here lets each new gesture dispatch one fling or scroll.
        mActivate = false;

        checkDeadZone(event);
        checkSystemGestureArea(event);

        // This result does not affect routing, since onLayerTouchEvent reports mActivate instead
        // of the detector's result.
        return false;
    }

    /**
     * Fling operations.
     *
     * @return if event has been handled.
     */
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // Skips a second dispatch within the same gesture and any gesture that began in a dead
        // zone or system gesture inset.
        if (mActivate || mIsTouchDownInDeadZone || mIsTouchDownInSystemGesture) {
            return false;
        }

        boolean isLandscape = false;

        // The detector can pass a null first event, leaving no displacement to measure.
        if (event1 == null) {
            return false;
        }

        // On a tablet held in landscape, X velocity is negated unless landscape is reversed, then
        // X and Y velocities are swapped. The displacement below is not remapped; isLandscape is
        // passed to the direction helper with it.
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) && !mCameraContext.getCameraSettings().isResizableMode()) {
            float currentOrientation = Util.getCurrentViewOrientation(mCameraContext.getContext());

            if (Util.isLandscape(currentOrientation)) {
                isLandscape = true;

                if (!Util.isLandscapeReverse(currentOrientation)) {
                    velocityX = -velocityX;
                }

                float temp = velocityX;
                velocityX = velocityY;
                velocityY = temp;
            }
        }

        float swipeDistance = mCameraContext.getApplicationContext().getResources()
                .getDimension(AppResources.dimen.scroll_threshold_distance);

        float x = event2.getX() - event1.getX();
        float y = event2.getY() - event1.getY();

        // A fling under the threshold on both axes returns true without firing a callback or
        // setting mActivate.
        if (Math.abs(x) >= swipeDistance || Math.abs(y) >= swipeDistance) {
            int flingType = PreviewGestureUtil.getFlingDirection(x, y, velocityX, velocityY, isLandscape);

            // Code 2 maps to up, 1 to down, 3 to left and 4 to right; any other code returns
            // false. mFlingEventListener must be set before a fling reaches here.
            switch (flingType) {
                case 2:
                    mActivate = true;
                    mFlingEventListener.onFlingUp();
                    break;
                case 1:
                    mActivate = true;
                    mFlingEventListener.onFlingDown();
                    break;
                case 3:
                    mActivate = true;
                    mFlingEventListener.onFlingLeft();
                    break;
                case 4:
                    mActivate = true;
                    mFlingEventListener.onFlingRight();
                    break;
                default:
                    return false;
            }
        }

        return true;
    }

    @Override
    public boolean onLayerTouchEvent(MotionEvent event) {
        // The detector's own result is ignored; what is returned is whether a fling or scroll has
        // fired in this gesture, which lets the touch manager capture the rest of it.
        mGestureDetector.onTouchEvent(event);

        return mActivate;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        // Unlike onFling this returns true for an already-handled or dead zone gesture, though
        // onLayerTouchEvent ignores either result.
        if (mActivate || mIsTouchDownInDeadZone || mIsTouchDownInSystemGesture) {
            return true;
        }

        if (event1 == null) {
            return false;
        }

        float swipeDistance = mCameraContext.getApplicationContext().getResources()
                .getDimension(AppResources.dimen.scroll_threshold_distance);

        float x = event2.getX() - event1.getX();
        float y = event2.getY() - event1.getY();

        // On tablets, displacements are remapped: landscape reverse uses (y1 - y2, x1 - x2),
        // landscape forward (y2 - y1, x2 - x1), portrait reverse negates both, and plain portrait
        // keeps them.
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) && !mCameraContext.getCameraSettings().isResizableMode()) {
            float currentOrientation = Util.getCurrentViewOrientation(mCameraContext.getContext());

            if (Util.isLandscapeReverse(currentOrientation)) {
                x = event1.getY() - event2.getY();
                y = event1.getX() - event2.getX();
            } else if (Util.isLandscapeForward(currentOrientation)) {
                x = event2.getY() - event1.getY();
                y = event2.getX() - event1.getX();
            } else if (Util.isPortraitReverse(currentOrientation)) {
                x = event1.getX() - event2.getX();
                y = event1.getY() - event2.getY();
            }
        }

        // Only horizontal travel is tested against the threshold. Example: threshold 50 and x of
        // 30 returns false even when y is 400.
        if (Math.abs(x) < swipeDistance) {
            return false;
        }

        int scrollDirection = PreviewGestureUtil.getScrollDirection(x, y);

        // Only codes 3 (left) and 4 (right) fire; any other code returns false with mActivate
        // unchanged. mLayerScrollEventListener must be set before a scroll reaches here.
        switch (scrollDirection) {
            case 3:
                mActivate = true;
                mLayerScrollEventListener.onLeftScroll();
                break;
            case 4:
                mActivate = true;
                mLayerScrollEventListener.onRightScroll();
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    public void setFlingEventListener(LayerFlingEventListener listener) {
        mFlingEventListener = listener;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void setScrollEventListener(LayerScrollEventListener listener) {
        mLayerScrollEventListener = listener;
    }
}
