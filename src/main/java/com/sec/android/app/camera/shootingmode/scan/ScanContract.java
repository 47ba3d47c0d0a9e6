/*
 * Defines the contract between the scan shooting mode's view and presenter, building on the shared
 * shooting-mode contract. The View side has show, hide and update calls for the done, gallery,
 * quick-view and zoom buttons, the auto/manual selection indicator, the shutter animation and the
 * file counter. The Presenter side receives the user's clicks and back-dialog choices. It also
 * builds the presenters for the quick-view button and the intelligent views from the views it is
 * given.
 */
package com.sec.android.app.camera.shootingmode.scan;

import android.graphics.Bitmap;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentContract;
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonContract;

public interface ScanContract {

    /**
     * There are two scan modes, and the chosen value is passed to
     * Presenter.onScanTypeButtonClicked when the user picks a scan type.
     */
    enum ScanButtonState {
        AUTO, MANUAL
    }

    interface View extends AbstractShootingModeContract.View<Presenter> {

        void hideDoneButton();

        void hideGalleryButton(boolean withAnimation);

        void hideQuickViewButton();

        void hideSelectedIndicator();

        void hideZoomButton(boolean withAnimation);

        void initializeSelectIndicatorBackground(int firstButtonId);

        boolean isZoomButtonVisible();

        /**
         * Takes a boolean, while the presenter side uses ScanButtonState, so the caller must turn
         * AUTO or MANUAL into a flag.
         */
        void setSelectedIndicator(boolean isAutoMode);

        void showBackDialog(boolean isSaveEnabled);

        void showDoneButton();

        void showGalleryButton(boolean withAnimation);

        void showQuickViewButton();

        void showSelectedIndicator();

        void showZoomButton(boolean withAnimation);

        void startAutoScanShutterAnimation();

        void startQuickViewAnimation(Bitmap bitmap, int cameraWidth, int cameraHeight);

        void stopAutoScanShutterAnimation();

        void updateButtonBackground(int previewHeight);

        void updateQuickViewThumbnail(Bitmap savedImage, int itemOrder);

        void updateScanFileCounter(int fileCount);

        void updateZoomValue(int zoomPercent);
    }

    interface Presenter extends AbstractShootingModeContract.Presenter {
        void createQuickViewPresenter(ScanQuickViewButtonContract.View view);

        void createIntelligentPresenter(IntelligentContract.View view);

        void onBackDialogCancelClicked();

        void onBackDialogDiscardClicked();

        void onBackDialogSaveClicked();

        void onDoneButtonClicked();

        void onGalleryButtonClicked();

        void onNavigationButtonClicked();

        /**
         * The scan center button's click; ScanPresenter takes the picture here.
         */
        boolean onShutterButtonTouchDown(CameraContext.InputType inputType);

        /**
         * The argument is a ScanButtonState, AUTO or MANUAL, not a boolean, whatever the parameter
         * name suggests.
         */
        void onScanTypeButtonClicked(ScanButtonState isAutoMode);

        void onZoomButtonClicked();
    }
}
