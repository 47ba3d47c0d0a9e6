/*
 * Defines the two sides of the slider-based tone menu. The view reads and writes the slider step,
 * sets its range and switches to a wide-resolution background. The presenter receives button,
 * save, back and initialize events.
 */
package com.sec.android.app.camera.layer.menu.selfietone;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface SelfieToneMenuContract {

    interface View extends AbstractMenuContract.View<Presenter> {
        int getSliderProgress();
        void setSliderProgress(int progress);
        void setSliderRange(int min, int max);
        void setWideResolutionSliderBackground();
    }

    interface Presenter extends AbstractMenuContract.Presenter {
        void onBackButtonClick();
        void onCoolButtonClick();
        void onInitialize();
        void onOriginalButtonClick();
        void onSaveButtonClick();
        void onWarmButtonClick();
    }
}
