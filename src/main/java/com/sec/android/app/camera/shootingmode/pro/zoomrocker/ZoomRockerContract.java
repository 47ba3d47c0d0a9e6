/*
 * Defines the view and presenter contract for the pro-mode zoom rocker. The view exposes its
 * slider and shows or hides itself and its zoom text. The presenter takes the zoom limits and
 * visibility callbacks, and relays rocker touch down and up to a ZoomRockerTouchEventListener.
 */
package com.sec.android.app.camera.shootingmode.pro.zoomrocker;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.shootingmode.pro.widget.ZoomRockerSlider;

public interface ZoomRockerContract {
    interface View extends BaseContract.View<Presenter> {
        ZoomRockerSlider getZoomRockerSlider();

        void hide();

        void show();

        void showZoomRockerText();

        void hideZoomRockerText();

        void updateZoomText(String prefixZoomText, int zoom);

    }

    interface Presenter extends BaseContract.Presenter {
        void onInitialize();

        /**
         * The maximum comes first, ahead of the minimum.
         */
        void setZoomRange(int maxZoomValue, int minZoomValue);

        void onZoomRockerShow();

        void onZoomRockerHide();

        void setZoomRockerEventListener(ZoomRockerTouchEventListener listener);

        interface ZoomRockerTouchEventListener {
            void onZoomRockerTouchDown();

            void onZoomRockerTouchUp();
        }
    }
}
