/*
 * Defines the view and presenter pair for the motion-speed menu. The presenter receives
 * initialization, scroll notifications from the dialer and reset or close clicks. The view is told
 * to build the slider, show or hide itself, toggle the reset button, place itself on tablets and
 * move the slider to a value.
 */
package com.sec.android.app.camera.layer.menu.recordingmotionspeed;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.ScrollState;

public class RecordingMotionSpeedMenuContract {
    public interface View extends AbstractMenuContract.View<Presenter> {
        void initializeSlider(DialerProperties properties, int selectedValue);

        void setSliderContentDescription(String contentDescription);

        void showMenu(boolean show);

        void hideMenuWithAnimation();

        void enableResetButton(boolean enable);

        void applyTabletConstraint(int orientation);

        void setValue(int newValue);
    }

    public interface Presenter extends AbstractMenuContract.Presenter {
        void onInitialized();

        void onScrollEvent(ScrollState scrollState);

        void onScrollChanged(int currentPosition);

        void onScrollTickReached(int scrollTickIndex);

        void onResetButtonClicked();

        void onCloseButtonClicked();

        /**
         * The view calls this while building the slider to decide whether the reset button starts
         * enabled.
         */
        boolean isDefaultValue(int value);
    }
}
