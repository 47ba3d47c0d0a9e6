/*
 * Contract for the Pro Lite photo mode, combining the common shooting-mode and shared Pro
 * contracts. Its View adds slider enabling, a low-performance toast, display-off and tip button
 * background updates, and focusing the ISO item; its Presenter adds panel item clicks.
 */
package com.sec.android.app.camera.shootingmode.pro;

import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;

public interface ProLiteContract {

    interface View extends AbstractShootingModeContract.View<Presenter>, ProBaseContract.View {
        void setSliderEnabled(boolean enable);
        boolean isSliderScrolling();
        void postUpdateDisplayOffButtonBackground(int iconMasterColor);
        void handleQuataVikItemClick(int clickedCommandId, boolean manualShow);
        void showLowPerformanceSavingToast();
        void hideLowPerformanceSavingToast();
        void postUpdateProTipButtonBackground(Rect proIsoButtonLocation);
        void updateProTipButtonBackground(Rect rect);
        void requestFocusProIsoItem(CameraContext cameraContext);
    }

    interface Presenter extends AbstractShootingModeContract.Presenter, ProBaseContract.Presenter {
        void onPanelItemClicked(int clickedCommandId);
    }
}
