/*
 * Pairs a two-button tone menu view with its presenter: the view shows whether natural or bright
 * is selected, and the presenter receives the clicks on those two buttons.
 */
package com.sec.android.app.camera.layer.menu.dorlabex;

import com.sec.android.app.camera.layer.menu.dorlabex.abstraction.AbstractDorlaBexContract;

public interface DorlaBexV2Contract {
    interface View extends AbstractDorlaBexContract.View<Presenter> {
        void setSelectedButton(boolean isNaturalButtonSelected, boolean animation);
    }

    interface Presenter extends AbstractDorlaBexContract.Presenter {
        void onBrightClick();
        void onNaturalClick();
    }
}
