/*
 * Declares the two halves of the zoom rocker. The presenter receives lifecycle, orientation and
 * toggle events, and the view carries out the showing, hiding, text, animation, position and theme
 * changes it is told to make.
 */
package com.sec.android.app.camera.shootingmode.common.zoomrocker;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface ZoomRockerContract {
    public interface Presenter extends BaseContract.Presenter {
        void onInitialize();

        void onOrientationChanged(int orientation);

        void onToggleButtonClicked();

        void onZoomRockerHide();

        void onZoomRockerShow();
    }

    public interface View extends BaseContract.View<Presenter> {
        /**
         * The presenter passes isChecked as ZOOM_ROCKER_MODE == 1, with showAnimation false from
         * start and true from a toggle click.
         */
        void applyZoomRockerMode(boolean isChecked, boolean showAnimation);

        ZoomRockerSlider getZoomRockerSlider();

        void hide();

        void hideZoomRockerText();

        void hideZoomRockerToggleButton();

        void setMinimizedButtonSupported(boolean isMinimizedModeButtonSupported);

        void show(boolean isInitiallyShown);

        void showZoomRockerText();

        void showZoomRockerToggleButton();

        void startZoomRockerToggleButtonAttentionAnimation();

        void stopZoomRockerToggleButtonAttentionAnimation();

        void updateDarkMode(int previewBottom, int windowHeight);

        void updateZoomRockerToggleButtonPosition(boolean visible);

        void updateZoomText(int zoom);
    }
}
