/*
 * Pairs a popup view that can show a toast laid out against the camera preview area with a
 * presenter that adds nothing to the base popup presenter contract.
 */
package com.sec.android.app.camera.layer.popup.animationtoast;

import com.sec.android.app.camera.interfaces.PreviewAreaInfo;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupContract;

public interface AnimationToastContract {
    interface View extends AbstractPopupContract.View<Presenter> {
        void showToastPopup(PreviewAreaInfo previewAreaInfo);
    }

    interface Presenter extends AbstractPopupContract.Presenter {
    }
}
