/*
 * Declares the three interfaces through which the zoom slider's parts talk to one another. The
 * presenter receives scroll start and end, accessibility scroll and focus requests, and zoom-bar
 * haptic requests. The view speaks or describes a zoom value. The scroll listener reports raw
 * scroll, fling, step and touch events.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.slider;

import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CameraContext;

public interface ZoomSliderContract {

    interface Presenter extends BaseContract.Presenter {
        void onScrollStart();

        void onScrollEnd();

        void onScrollForwardRequested();

        void onScrollBackwardRequested();

        void onAccessibilityFocusRequested();

        /**
         * The given pattern is what gets played when the slider reaches the zoom bar.
         */
        void onReachZoomBar(CameraContext.HapticPattern zoomBarHapticPattern);
    }

    interface View extends BaseContract.View<Presenter> {
        void speakZoomTts(int zoomValue);

        void setSliderContentDescription(int zoomValue);
    }

    interface ScrollEventListener {
        void onScrollChanged(int x);

        void onFlingScrollStart();

        void onFlingScrollEnd();

        void onScrollForward();

        void onScrollBackward();

        /**
         * The boolean result reports whether the touch event was consumed.
         */
        boolean onScrollTouch(android.view.View v, MotionEvent event);
    }
}
