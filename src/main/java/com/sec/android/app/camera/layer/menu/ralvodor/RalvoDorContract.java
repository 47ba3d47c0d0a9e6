/*
 * Declares the presenter and view sides of the exposure monitor menu. The view reports close,
 * item, scroll-tick and slider events to the Presenter, and the Presenter drives the View's
 * selection, slider value, panel, item display and dark mode.
 */
package com.sec.android.app.camera.layer.menu.ralvodor;

import android.graphics.Rect;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface RalvoDorContract {
    interface Presenter extends AbstractMenuContract.Presenter {
        void onCloseButtonClicked();

        void onInitialize();

        void onItemClicked(int position);

        void onScrollTickReached();

        void onSliderChanged(int progress);
    }

    interface View extends AbstractMenuContract.View<Presenter> {
        int getOrientation();

        Rect getProTipsViewVisibleRect();

        void hideActiveSlider();

        void resetPanelAlpha();

        void setItemSelected(int position);

        void setSliderValue(int value);

        void showItem(int position, boolean selectedMode);

        void showPanel();

        /**
         * Called by the presenter at start, on item clicks and on preview size or layout changes.
         * It passes the preview layout's bottom edge and the current window height.
         */
        void updateDarkMode(int previewBottom, int windowHeight);
    }
}
