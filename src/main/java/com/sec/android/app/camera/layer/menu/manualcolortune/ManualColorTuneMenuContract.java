/*
 * Declares the view and presenter roles of a manual colour tune menu, plus integer ids for its
 * five tune options. The presenter receives user input: item clicks, reset, close, dialer scroll
 * states, scroll ticks and slider values. It drives the view back by selecting an item, showing or
 * hiding a slider, and refreshing the slider, the reset button and the dark-mode layout.
 */
package com.sec.android.app.camera.layer.menu.manualcolortune;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;
import com.sec.android.app.camera.widget.dialer.ScrollState;

public interface ManualColorTuneMenuContract {
    /**
     * Ids run 0 to 4 but are not declared in value order: shadow is 2 and saturation is 3.
     */
    public static final int MANUAL_COLOR_TUNE_CONTRAST = 0;
    public static final int MANUAL_COLOR_TUNE_HIGHLIGHT = 1;
    public static final int MANUAL_COLOR_TUNE_SATURATION = 3;
    public static final int MANUAL_COLOR_TUNE_SHADOW = 2;
    public static final int MANUAL_COLOR_TUNE_TINT = 4;

    public interface View extends AbstractMenuContract.View<Presenter> {
        void hideActiveSlider();

        void setAdapter(ManualColorTunePanelAdapter manualColorTunePanelAdapter);

        void setItemSelected(int position);

        void showColorTuneSlider(int position);

        void updateButtonBackground(int blackAreaBottomPosition);

        void updateDarkMode(int blackAreaBottomPosition, int bottomMargin);

        void updateResetButton(boolean isShown, boolean useAnimation, boolean isColorChanged);

        void updateSlider(int[] iArr);
    }

    public interface Presenter extends AbstractMenuContract.Presenter {
        void onCloseButtonClicked();

        void onInitialize();

        /**
         * Takes one of the MANUAL_COLOR_TUNE_* ids above as the option.
         */
        void onManualColorTuneItemClicked(int option);

        void onResetButtonClicked();

        void onScrollEvent(int dialerId, ScrollState scrollState);

        void onScrollTickReached();

        void onSliderChanged(int dialerId, int value);
    }
}
