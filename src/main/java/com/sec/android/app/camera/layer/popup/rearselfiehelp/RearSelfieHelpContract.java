/*
 * Declares the rear selfie help popup's view and presenter pair: the view shows the popup, and the
 * presenter handles its cancel button.
 */
package com.sec.android.app.camera.layer.popup.rearselfiehelp;

import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupContract;

public interface RearSelfieHelpContract {

    interface View extends AbstractPopupContract.View<Presenter> {

        void showRearSelfieHelpPopup();
    }

    interface Presenter extends AbstractPopupContract.Presenter {

        void onCancelButtonClick();
    }
}
