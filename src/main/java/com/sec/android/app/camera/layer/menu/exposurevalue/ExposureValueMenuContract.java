/*
 * Defines the exposure value menu's two sides: the view builds and shows a dialer slider and
 * reports scroll, tick and close input, while the presenter supplies slider setup, stores exposure
 * changes, plays haptics and closes the menu.
 */
package com.sec.android.app.camera.layer.menu.exposurevalue;

import android.graphics.Rect;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.ScrollState;

public interface ExposureValueMenuContract {
    interface View extends AbstractMenuContract.View<Presenter> {
        void initializeSlider(int selectedValue, DialerProperties dialerProperties);
        void showSlider(Rect previewRect, int sliderValue);
        void updateDarkMode(int currentWindowHeight);
    }

    interface Presenter extends AbstractMenuContract.Presenter {
        void onInitialized();
        void onSliderValueChange(int value);
        void onScrollEvent(ScrollState scrollState);
        void onScrollTickReached(int currentValue);
        void onCloseButtonClicked();
        /**
         * The view reads this to choose the tablet guideline for the indicator layout.
         */
        int getCurrentShootingMode();
    }
}
