package com.sec.android.app.camera.layer.popup.textbox;

import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupContract;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface TextBoxContract {
    interface View extends AbstractPopupContract.View<TextBoxContract.Presenter> {
        void showTextBoxPopup();
        void setDescription(String description);
        /**
         * Timeout in milliseconds. The view ignores it during an orientation refresh.
         */
        void startHideTextBoxTimer(long timeout);
    }
    interface Presenter extends AbstractPopupContract.Presenter {
    }
}
