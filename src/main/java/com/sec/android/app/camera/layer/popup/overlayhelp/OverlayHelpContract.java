/*
 * Declares the overlay help popup's view, which adds only a show call, and a presenter that adds
 * nothing to the base popup contract.
 */
package com.sec.android.app.camera.layer.popup.overlayhelp;

import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupContract;

public interface OverlayHelpContract {
    interface View extends AbstractPopupContract.View<Presenter> {
        void showOverlayHelpPopup();
    }

    interface Presenter extends AbstractPopupContract.Presenter {

    }
}
