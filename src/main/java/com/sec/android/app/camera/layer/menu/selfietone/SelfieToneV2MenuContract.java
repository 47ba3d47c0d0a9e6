/*
 * Defines a two-button tone menu: the view shows whether natural or bright is selected, and the
 * presenter handles back, bright and natural clicks.
 */
package com.sec.android.app.camera.layer.menu.selfietone;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface SelfieToneV2MenuContract {

    interface View extends AbstractMenuContract.View<Presenter> {
        void setSelectedButton(boolean isNaturalMode);
    }

    interface Presenter extends AbstractMenuContract.Presenter {
        void onBackButtonClick();
        void onBrightButtonClick();
        void onNaturalButtonClick();
    }
}
