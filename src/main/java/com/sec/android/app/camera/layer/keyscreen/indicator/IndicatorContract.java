/*
 * Pairs the indicator view with a presenter that takes remaining-count requests, which the view
 * shows, hides or re-margins for tablets.
 */
package com.sec.android.app.camera.layer.keyscreen.indicator;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface IndicatorContract {
    interface View extends BaseContract.View<Presenter> {
        void hideRemainCountIndicator();

        void showRemainCountIndicator(int i);

        void updateTabletIndicatorMargin();
    }

    interface Presenter extends BaseContract.Presenter {
        void onSetRemainCountIndicatorRequested(int i);
    }
}
