/*
 * Declares the presenter and view pair for single-bokeh portrait mode. On top of the base portrait
 * contract, the presenter also creates a WelneLin presenter for a given view and refreshes dialer
 * visibility.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinContract;

public interface SingleBokehPortraitContract {
    interface Presenter extends PortraitBaseContract.Presenter {
        void createWelneLinPresenter(WelneLinContract.View view);

        void updateDialerVisibility();
    }

    interface View extends PortraitBaseContract.View<SingleBokehPortraitContract.Presenter> {
    }
}
