/*
 * Contract between the BriteLio presenter and its view. The presenter is told when a controller is
 * created and when the button is clicked, along with the previous state. The view shows, hides and
 * styles that button.
 */
package com.sec.android.app.camera.shootingmode.common.britelio;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface BriteLioContract {

    interface Presenter extends BaseContract.Presenter {
        void onBriteLioControllerCreated(BriteLioController controller);
        void onBriteLioButtonClick(BriteLioButtonState oldState);
    }

    interface View extends BaseContract.View<Presenter> {
        void setBriteLioButtonState(BriteLioButtonState state);
        void updateButtonBackground(int previewBottom);
        void hideBriteLioButton(boolean animate);
        boolean isBriteLioButtonVisible();
        void showBriteLioButton();
        void cancelAnimation();
    }
}
