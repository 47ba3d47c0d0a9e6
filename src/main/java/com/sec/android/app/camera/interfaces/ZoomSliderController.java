package com.sec.android.app.camera.interfaces;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.glview.TwGLView;

/**
 * Public interface ZoomSliderController
 */
public interface ZoomSliderController {

    /**
     * These are exclusive zoom types, not flags. ZOOM_TYPE_TEXT_SLIDER_TYPE (3) equals TEXT_ONLY |
     * TEXT_SLIDER numerically, so compare with ==.
     */
    int ZOOM_TYPE_TEXT_ONLY = 1;
    int ZOOM_TYPE_TEXT_SLIDER = 2;
    int ZOOM_TYPE_TEXT_SLIDER_TYPE = 3;

    /**
    * Refresh slider.
    *
    */
    void refreshSlider();

    /**
     * Show zoom slider.
     *
     */
    void showZoomSlider();

    /**
     * Hide zoom slider.
     *
     */
    void hideZoomSlider();

    /**
     * This reports the state set by showZoomSlider and hideZoomSlider.
     */
    boolean isZoomSliderShowing();

    /**
     * Start zooming.
     *
     */
    void startZooming();

    /**
     * Stop zooming.
     *
     */
    void stopZooming();

    /**
     * Get zooming state.
     *
     */
    boolean isZooming();

    /**
     * Stop zooming bar.
     *
     */
    void stopZooming(float time);


    /**
     * Set overlay view for the given command.
     */
    void setOverlayView(CommandId commandId, TwGLView view);

    /**
     * The zoom level arrives as an int percent.
     */
    void onZoomChanged(int percent);

    /**
     * The lens change also arrives as an int percent.
     */
    void onWideLensChange(int percent);

    /**
     * The boolean result follows the Android key-event convention: true means the key was
     * consumed.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);
    /**
     * The listener for zoom bar visibility.
     */
    interface ZoomSliderShowListener {
        /**
         * Show and hide use separate listener types, each given through its own setter.
         */
        void onZoomSliderShow();
    }

    /**
     * The listener for zoom bar visibility.
     */
    interface ZoomSliderHideListener {
        void onZoomSliderHide();
    }

    /**
     * Set ZoomSliderButtonShowListener
     */
    void setSliderShowListener(ZoomSliderShowListener listener);

    /**
     * set ZoomSliderButtonHideListener
     */
    void setSliderHideListener(ZoomSliderHideListener listener);

    /**
     * onSingleTapUp.
     */
    boolean onSingleTapUp(MotionEvent ev);
}
