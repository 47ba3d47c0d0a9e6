/*
 * Declares the view and presenter contract of the photo shooting mode. The view exposes show, hide
 * and update calls for its overlays, guides and toasts. The presenter builds a sub-presenter for
 * each view handed to it and answers orientation, reset, collapse and layout requests.
 */
package com.sec.android.app.camera.shootingmode.photo;

import android.graphics.Rect;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioContract;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentContract;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinContract;
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapContract;

public interface PhotoContract {
    /**
     * Extends the shared shooting-mode view typed to this contract's Presenter, which binds a
     * photo view to a photo presenter.
     */
    interface View extends AbstractShootingModeContract.View<Presenter> {
        void updateBriteLioBackground(Rect fadeOutSectionRect);

        void showBriteLioView();

        void hideBriteLioView();

        void hideLowPerformanceSavingToast();

        void showLowPerformanceSavingToast(int warningType);

        void updateStereoCaptureView(boolean visible);

        void updateStereoCaptureOrientation(int degree);

        void updatePreviewGuideLine(Rect motionCameraRect);

        void showIntelligentView();

        void hideIntelligentView();

        void showBeautyOffView();

        void showBodyBeautyOffView();

        void hideBeautyOffView();

        void hideBodyBeautyOffView();

        void hideSmartScan();
    }

    /**
     * Each create method takes a view and builds the presenter that matches it.
     * getPreviewLayoutRect returns the preview rectangle for callers that lay out against it.
     */
    interface Presenter extends AbstractShootingModeContract.Presenter {
        void createBriteLioPresenter(BriteLioContract.View view);

        void createAutoPortraitPresenter(app.portrait.PortraitCallback view);

        void createWelneLinPresenter(WelneLinContract.View view) ;

        void createZoomMapPresenter(ZoomMapContract.View view);

        void createIntelligentPresenter(IntelligentContract.View view);

        void onCollapseNightButtonRequested();

        void onOrientationChanged(int orientation);

        void onQrResetRequested();

        Rect getPreviewLayoutRect();
    }
}
