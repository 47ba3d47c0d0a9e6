/*
 * Defines the two sides of the ZaltaVo menu: the view builds and updates the skin smoothness
 * dialer, and the presenter receives its value, scroll, tick and close events.
 */
package com.sec.android.app.camera.layer.menu.zaltavo;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;
import com.sec.android.app.camera.widget.dialer.ScrollState;

public interface ZaltaVoMenuContract {

    interface View extends AbstractMenuContract.View<Presenter> {

        void initializeSkinSmoothnessDialer(int titleRes, int stepCnt, int value);

        void updateDarkMode(int darkModeHeight, int scrollMaxValue);
    }

    interface Presenter extends AbstractMenuContract.Presenter {

        void onZaltaVoValueChanged(int value);

        void onCloseButtonClicked();

        void onScrollEvent(ScrollState scrollState);

        void onScrollTickReached();

        /**
         * Fed by the dialer's scroll changes with the current dialer position.
         */
        void onSkinSmoothnessSliderValueChanged(int value);
    }
}
