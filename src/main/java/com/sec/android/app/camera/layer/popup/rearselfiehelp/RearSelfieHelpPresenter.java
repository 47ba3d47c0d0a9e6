/*
 * Presenter for the rear selfie help popup. start hides the key screen layer from accessibility
 * and asks the view to show the popup, stop gives that layer back its automatic setting, and
 * cancel clicks go to the shooting mode controller.
 */
package com.sec.android.app.camera.layer.popup.rearselfiehelp;

import android.view.View;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.maker.ShootingModeController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;

public class RearSelfieHelpPresenter extends AbstractPopupPresenter<RearSelfieHelpContract.View> implements RearSelfieHelpContract.Presenter {

    public RearSelfieHelpPresenter(@NonNull CameraContext cameraContext, @NonNull RearSelfieHelpContract.View view, @NonNull PopupLayerManager.PopupId popupId) {
        super(cameraContext, view, popupId);
        loadStyleFromResource();
    }

    @Override
    public void onCancelButtonClick() {
        ShootingModeController.cancel(mCameraContext);
    }

    @Override
    public void start() {
        // Hides the key screen layer and its descendants from accessibility services while the
        // popup is up; stop must run afterwards to undo this.
        mCameraContext.getLayerManager().setKeyScreenLayerImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        mView.showRearSelfieHelpPopup();
    }

    @Override
    public void stop() {
        mCameraContext.getLayerManager().setKeyScreenLayerImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }
}
