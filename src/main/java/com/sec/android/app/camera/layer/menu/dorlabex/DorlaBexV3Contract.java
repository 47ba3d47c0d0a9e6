/*
 * Pairs the natural/warm tone view with its presenter; unlike V2, the view also receives the
 * preview's bottom coordinate, which it uses to choose dark or light styling.
 */
package com.sec.android.app.camera.layer.menu.dorlabex;

import com.sec.android.app.camera.layer.menu.dorlabex.abstraction.AbstractDorlaBexContract;

public interface DorlaBexV3Contract {
    interface View extends AbstractDorlaBexContract.View<Presenter> {
        void setPreviewBottomLine(int position);
        void setSelectedButton(boolean isNaturalButtonSelected, boolean animation);
    }

    interface Presenter extends AbstractDorlaBexContract.Presenter {
        void onNaturalClick();
        void onWarmClick();
    }
}
