/*
 * Defines the view and presenter roles for the skin smoothness slider menu: the presenter gives
 * the view a title, step count and value, and the view reports slider changes and touch end.
 */
package com.sec.android.app.camera.layer.menu.livefocusbeauty;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface LiveFocusGalbeFenContract {
    interface View extends AbstractMenuContract.View<Presenter> {
        void initializeSkinSmoothnessSlider(int titleResId, int step, int currentValue);
    }

    interface Presenter extends AbstractMenuContract.Presenter {
        void onSliderValueChanged(int progress);

        void onSliderTouchEnd();
    }
}
