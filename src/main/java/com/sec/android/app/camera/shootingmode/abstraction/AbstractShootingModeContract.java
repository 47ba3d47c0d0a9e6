/*
 * Base contract that pairs a shooting-mode presenter with a view. The presenter answers
 * resizable-mode queries and handles volume and back key events, while the view is given its
 * presenter, inflated and initialized, and reports its orientation and size.
 */
package com.sec.android.app.camera.shootingmode.abstraction;

public interface AbstractShootingModeContract {
    interface Presenter {

        boolean isResizableModeSmallTablet();

        boolean isResizableMode();

        boolean onVolumeKeyUp(int keyCode);

        boolean onVolumeKeyDown(int keyCode);

        boolean onBackKeyUp();
    }

    interface View<P extends Presenter> {

        void setPresenter(P presenter);

        void inflateView();

        void initialize();

        int getOrientation();

        int getWidth();

        int getHeight();

        void cancelAnimation();
    }
}
