/*
 * Turns two-finger pinch gestures and zoom keys into zoom slider changes for the camera. The
 * activity passes touches to onActivityTouchEvent, which records the pointer count and feeds the
 * ScaleGestureDetector; the detector then calls onScaleBegin, onScale and onScaleEnd here. Zoom is
 * tracked on a step scale from 0 to the engine's total step count and mapped exponentially onto
 * the zoom ratio, so each step changes the ratio by the same factor. initMaxZoomValue, run by the
 * constructor, loads the step count and maximum ratio that this math divides by and raises to. Key
 * events go to the zoom slider controller, which shows the slider first when needed.
 */
package com.sec.android.app.camera;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.PopupLayoutController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;

class ScaleZoomManager implements ScaleGestureDetector.OnScaleGestureListener {
    private static final String TAG = "ScaleZoomManager";

    private Camera mCameraContext;
    private Engine mEngine;
    private MenuManager mMenuManager;
    private CameraSettings mCameraSettings;

    // Variables for calculating zoom value
    private int mPreviousCalculatedValue = 0; // used when start zooming
    /**
     * Step indices: the previous one is fixed at gesture start and the current one follows the
     * fingers. Comparing them at the end tells whether the pinch zoomed in or out.
     */
    private int mCurrentCalculatedValue = 0; // used whenever zooming
    private int mMaxZoomLevel = 0;
    private int mTotalZoomStep = 0;
    private float mMaxZoomRatio = 0;
    /**
     * Finger span in pixels at gesture start; onScale measures the change from it, so the zoom is
     * cumulative over the whole gesture rather than per event.
     */
    private float mStartedDistance = 0;
    /**
     * Pixels of span change per zoom step, equal to the screen width divided by the total steps. A
     * 1080 px screen with 80 steps gives 13.5 px per step, so spreading by the full width covers
     * every step.
     */
    private float mDistancePerStep = 0;
    private float mGapOfDistance = 0;

    /**
     * Pointer count from the latest touch event, set before the detector runs so its callbacks can
     * require exactly two fingers.
     */
    private int mNumberOfPointer = 0;

    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Last not-supported toast, kept so repeated attempts reuse a visible one instead of stacking
     * new ones.
     */
    private CameraToast mNotSupportZoomToast = null;

    /**
     * Constructor
     */
    ScaleZoomManager(Camera context) {
        mCameraContext = context;
        mEngine = mCameraContext.getEngine();
        mMenuManager = mCameraContext.getMenuManager();
        mCameraSettings = mCameraContext.getCameraSettings();

        mScaleGestureDetector = new ScaleGestureDetector(context, this);

        initMaxZoomValue();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        boolean result = false;
        mGapOfDistance = detector.getCurrentSpan() - mStartedDistance;

        // When zoom is unavailable the event is reported as handled without changing anything.
        // Updates also require the slider to be showing already and exactly two pointers;
        // otherwise false is returned.
        if (!mCameraContext.isZoomAvailable()) {
            result = true;
        } else if (mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing() && mNumberOfPointer == 2) {
            // Example: start step 26, 13.5 px per step and a span grown by 135 px give 135 / 13.5
            // = 10 steps, so the current step becomes 36. The int cast truncates toward zero for
            // shrinking spans too.
            mCurrentCalculatedValue = mPreviousCalculatedValue + (int) (mGapOfDistance / mDistancePerStep);

            int currentEvValue;
            // Converts the step back to a zoom value in hundredths as maxRatio^(step/total). With
            // a max ratio of 4 and 80 steps, step 40 gives 4^0.5 = 2.0, which is 200; the result
            // is then clamped between the engine minimum and mMaxZoomLevel.
            double middleValue = Math.pow(mMaxZoomRatio, (float) mCurrentCalculatedValue / mTotalZoomStep);

            currentEvValue = (int) (middleValue * 100.0);

            if (currentEvValue < mEngine.getMinZoomLevel()) {
                currentEvValue = mEngine.getMinZoomLevel();
            } else if (currentEvValue > mMaxZoomLevel) {
                currentEvValue = mMaxZoomLevel;
            }
            Log.d(TAG, "onScale " + currentEvValue);
            mMenuManager.getBaseMenuController().getZoomSliderController().onZoomChanged(currentEvValue);
        }
        return result;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        boolean result = true;
        Log.d(TAG, "onScaleBegin");

        // Returning false for anything but two pointers stops the detector from starting a scale
        // gesture, so onScale and onScaleEnd are not reported for it.
        if (mNumberOfPointer != 2) {
            result = false;
        } else {
            // Unsupported zoom still returns true after showing the notice, so the gesture
            // proceeds and onActivityTouchEvent keeps consuming it.
            if (!mCameraContext.isZoomSupported()) {
                showZoomNotSupportedPopup();
            } else {
                mStartedDistance = detector.getCurrentSpan();

                if (mCameraContext.isZoomAvailable()) {
                    mEngine.getAeAfManager().cancelLongPressMessage();

                    // The stored zoom value is in hundredths, so 200 means 2.0x. It goes through
                    // Util.logN with the max ratio and is scaled by the step count, so the gesture
                    // resumes from the current zoom's step.
                    float scaledValue = ((float) mCameraSettings.getZoomValue()) / 100.0f;
                    mCurrentCalculatedValue = (int) (Util.logN(scaledValue, mMaxZoomRatio) * mTotalZoomStep);
                    mPreviousCalculatedValue = mCurrentCalculatedValue;
                    mDistancePerStep = (float) GLContext.getScreenWidthPixels() / mTotalZoomStep;

                    if (!mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing()) {
                        mMenuManager.getBaseMenuController().getZoomSliderController().showZoomSlider();
                    }
                    mMenuManager.getBaseMenuController().getZoomSliderController().startZooming();
                }
            }
        }
        return result;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Log.d(TAG, "onScaleEnd");
        // With camera id 101, stabilization off and a span grown by more than 10 px, the slider
        // controller gets a wide-lens change with 0 and a start and stop of zooming, separately
        // from the zoom-available branch below.
        if (mCameraContext.isWideLensChangingAvailable() && mCameraSettings.getCameraId() == 101
                && mCameraSettings.getSuperVideoStabilization() == 0
                && mGapOfDistance > 10) {
            mMenuManager.getBaseMenuController().getZoomSliderController().onWideLensChange(0);
            showZoomSlider();
            mMenuManager.getBaseMenuController().getZoomSliderController().stopZooming(mGapOfDistance);
        }

        if (mCameraContext.isZoomAvailable()) {
            mMenuManager.getBaseMenuController().getZoomSliderController().stopZooming(mGapOfDistance);

            // Sends one analytics code when the gesture ended on a lower step than it started and
            // another when it ended higher; an unchanged step sends nothing.
            if (mCurrentCalculatedValue < mPreviousCalculatedValue) {
                SamsungAnalyticsLogUtil.sendSALog("0004"); /* SA logging */
            } else if (mCurrentCalculatedValue > mPreviousCalculatedValue) {
                SamsungAnalyticsLogUtil.sendSALog("0003"); /* SA logging */
            }
        }
    }

    /**
     * Reads the zoom limits from the engine and refreshes the zoom slider.
     */
    void initMaxZoomValue() {
        mMaxZoomLevel = mEngine.getMaxZoomLevel();
        mTotalZoomStep = mEngine.getTotalZoomLevel();
        mMaxZoomRatio = mEngine.getCapability().getScalerAvailableMaxDigitalZoom();

        // The slider is refreshed for the new limits, and hidden if it was showing, only when
        // seamless zoom is off and a back wide camera exists.
        if (!Feature.SUPPORT_SEAMLESS_ZOOM && Feature.SUPPORT_BACK_WIDE_CAMERA) {
            mMenuManager.getBaseMenuController().getZoomSliderController().refreshSlider();
            if (mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing()) {
                mMenuManager.getBaseMenuController().getZoomSliderController().hideZoomSlider();
            }
        }

        Log.v(TAG, "initMaxZoomValue : mMaxZoomLevel = " + mMaxZoomLevel 
                + ", mTotalZoomStep = " + mTotalZoomStep + ", mMaxZoomRatio = " + mMaxZoomRatio);
    }

    boolean onActivityTouchEvent(MotionEvent event) {
        boolean result = true;
        // Recorded before the detector sees the event, because the scale callbacks triggered by
        // onTouchEvent read it.
        mNumberOfPointer = event.getPointerCount();

        // Returning false lets the caller handle the touch itself when there is no detector or the
        // one-hand zoom control is showing.
        if (mScaleGestureDetector == null || mMenuManager.getBaseMenuController().isOneHandZoomShowing()) {
            result = false;
        } else {
            mScaleGestureDetector.onTouchEvent(event);

            // The event is consumed while a pinch is in progress, and also on the finger-up that
            // ends a touch while the not-supported toast is visible.
            if (mScaleGestureDetector.isInProgress() || (isNotSupportZoomToastShowing() && event.getAction() == MotionEvent.ACTION_UP)) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // Returns true, consuming the key, when zoom is unsupported or unavailable; only when zoom
        // is available does the slider controller decide.
        if (!mCameraContext.isZoomSupported()) {
            showZoomNotSupportedPopup();
        } else if (mCameraContext.isZoomAvailable()) {
            if (!mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing()) {
                    mMenuManager.getBaseMenuController().getZoomSliderController().showZoomSlider();
            }
            result = mMenuManager.getBaseMenuController().getZoomSliderController().onKeyDown(keyCode, event);
        }
        return result;
    }

    boolean onKeyUp(int keyCode, KeyEvent event) {
        // Zoom-in keys (volume up, numpad plus, equals) with wide lens change available and
        // stabilization off first request the lens change with 0 and start zooming, before the
        // usual key-up handling.
        if (mCameraContext.isWideLensChangingAvailable()
                && mCameraSettings.getSuperVideoStabilization() == 0
                && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_NUMPAD_ADD || keyCode == KeyEvent.KEYCODE_EQUALS)) {
            mMenuManager.getBaseMenuController().getZoomSliderController().onWideLensChange(0);
            showZoomSlider();
        }

        boolean result;
        if (!mCameraContext.isZoomAvailable()) {
            result = true;
        } else {
            if (!mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing()) {
                mMenuManager.getBaseMenuController().getZoomSliderController().showZoomSlider();
            }
            result = mMenuManager.getBaseMenuController().getZoomSliderController().onKeyUp(keyCode, event);
        }
        return result;
    }

    private boolean isNotSupportZoomToastShowing() {
        // Each link in the chain is checked, so a toast without a view counts as not showing.
        return (mNotSupportZoomToast != null && mNotSupportZoomToast.getView() != null && mNotSupportZoomToast.getView().isShown());
    }

    private void showZoomNotSupportedPopup() {
        int messageResource;
        // With stabilization value 1 and facing value 1, a tips popup replaces the toast while not
        // recording; during recording the toast uses the super steady message instead of the
        // generic one.
        if (mCameraSettings.getSuperVideoStabilization() == 1 && mCameraSettings.getCameraFacing() == 1) {
            if (!mCameraContext.isRecording()) {
                mMenuManager.getBaseMenuController().getPopupLayoutController().showPopup(PopupLayoutController.PopupId.SMART_TIPS_ZOOM_WITH_SUPER_STEADY);
                return;
            }
            messageResource = R.string.toast_cannot_zoom_when_super_steady_on;
        } else {
            messageResource = R.string.not_supported_zoom_toast_popup;
        }

        // A new toast is created only when none is visible, and an old hidden one is cancelled
        // first.
        if (!isNotSupportZoomToastShowing()) {
            if (mNotSupportZoomToast != null) {
                mNotSupportZoomToast.cancel();
            }
            mNotSupportZoomToast = CameraToast.makeText(mCameraContext, messageResource, 0);
            mNotSupportZoomToast.show();
        }
    }

    private void showZoomSlider() {
        if (!mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing()) {
            mMenuManager.getBaseMenuController().getZoomSliderController().showZoomSlider();
        }
        // startZooming is called even when the slider was already showing.
        mMenuManager.getBaseMenuController().getZoomSliderController().startZooming();
    }
}
