/*
 * Defines the presenter–view pair for the pro-mode histogram, and the presenter adds nothing
 * beyond the base contract.
 */
package com.sec.android.app.camera.shootingmode.pro.histogram;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;

public interface HistogramContract {
    interface Presenter extends BaseContract.Presenter {
    }

    interface View extends BaseContract.View<HistogramContract.Presenter> {

        void cancelAnimator();

        Histogram getHistogram();

        void hide();

        void show();

        /**
         * The presenter calls this when its delayed timer fires after start.
         */
        void updateHistogramIndicator();
    }
}
