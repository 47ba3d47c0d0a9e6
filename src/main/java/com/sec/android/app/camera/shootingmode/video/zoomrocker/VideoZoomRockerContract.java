/*
 * Declares the presenter and view pair for a video zoom rocker. The view exposes its slider and
 * its show, hide and visibility state. The presenter takes those show and hide calls and a zoom
 * range, and passes rocker presses and releases on to one registered listener.
 */
package com.sec.android.app.camera.shootingmode.video.zoomrocker;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.FoldBaseContract;
import com.sec.android.app.camera.shootingmode.video.widget.VideoZoomRockerSlider;

public interface VideoZoomRockerContract {
    interface Presenter extends BaseContract.Presenter, FoldBaseContract.Presenter {
        void onInitialize();
        void onZoomRockerHide();
        void onZoomRockerShow();
        /**
         * Maximum comes before minimum; the presenter clamps every computed zoom value into this
         * range.
         */
        void setZoomRange(int maxValue, int minValue);
        void setZoomRockerEventListener(ZoomRockerTouchEventListener eventListener);

        /**
         * Gets the start and end of each rocker gesture, so another component can react while a
         * zoom gesture is active.
         */
        interface ZoomRockerTouchEventListener {
            void onZoomRockerTouchDown();
            void onZoomRockerTouchUp();
        }
    }

    interface View extends BaseContract.View<Presenter> {
        VideoZoomRockerSlider getZoomRockerSlider();
        void hide();
        boolean isVisible();
        void show();
    }
}
