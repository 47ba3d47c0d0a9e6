package com.sec.android.app.camera.interfaces;

import android.view.MotionEvent;

public interface LanroRiaLayoutController {
    void showShootingModeHelpText();

    void hideShootingModeHelpText();

    void showTouchEvSlider();

    void hideTouchEvSlider();
    /**
     * This reports whether the touch EV slider is being moved.
     */
    boolean isTouchEvMoving();
    /**
     * The hide timer starts and stops independently of showTouchEvSlider and hideTouchEvSlider.
     */
    void startTouchEvSliderHideTimer();
    void stopTouchEvSliderHideTimer();
    /**
     * The boolean result reports whether the slider handled the event.
     */
    boolean onTouchEvSliderTouchEvent(MotionEvent event);

    /**
     * isSingleLine chooses the single-line toast layout for str.
     */
    void showQuickSettingToast(String str, boolean isSingleLine);

    void hideQuickSettingToast();

    /**
     * This class is used for monitoring the visibility change of the EvSlider. <br>
     * If the EvSlider is visible or updated the visibility, the callback will be called. <br>
     */
    interface TouchEvSliderVisibilityChangedListener {
        /**
         * Called when visibility changed.
         *
         * @param visible the boolean value of visibility
         */
        void onTouchEvSliderVisibilityChanged(boolean visible);
    }

    /**
     * Add listener for EvSlider visibility change.
     *
     * @param listener listener for EvSlider visibility change
     */
    void registerTouchEvSliderVisibilityChangedListener(TouchEvSliderVisibilityChangedListener listener);

    /**
     * Remove listener for EvSlider visibility change.
     *
     * @param listener listener for EvSlider visibility change
     */
    void unregisterTouchEvSliderVisibilityChangedListener(TouchEvSliderVisibilityChangedListener listener);
}
