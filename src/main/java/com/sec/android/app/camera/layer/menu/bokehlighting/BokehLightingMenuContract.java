/*
 * Defines the two sides of the bokeh lighting slider menu: the view shows the slider and adjusts
 * dark mode for the window height, and the presenter receives slider values, scroll phases, tick
 * hits and the close button.
 */
package com.sec.android.app.camera.layer.menu.bokehlighting;

import android.graphics.Rect;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;
import com.sec.android.app.camera.widget.dialer.ScrollState;

public interface BokehLightingMenuContract {
    interface View extends AbstractMenuContract.View<Presenter> {
        void showSlider(Rect previewRect, int value);

        void updateDarkMode(int windowHeight);
    }

    interface Presenter extends AbstractMenuContract.Presenter {
        void onCloseButtonClicked();

        void onSliderValueChange(int value);

        void onScrollEvent(ScrollState state);

        void onScrollTickReached(int position);
    }
}
