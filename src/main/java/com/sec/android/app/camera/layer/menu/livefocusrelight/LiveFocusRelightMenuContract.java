/*
 * Defines the view and presenter roles for the relight slider menu: the presenter sets the
 * slider's title, step count and value, and the view reports slider changes and touch end.
 */
package com.sec.android.app.camera.layer.menu.livefocusrelight;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface LiveFocusRelightMenuContract {
    interface View extends AbstractMenuContract.View<Presenter> {
        void initializeSlider(int titleResId, int step, int currentValue);
    }

    interface Presenter extends AbstractMenuContract.Presenter {
        void onSliderValueChanged(int progress);

        void onSliderTouchEnd();
    }
}
