/*
 * Contract for the Pro Lite video mode, combining the recording-mode and shared Pro contracts. Its
 * View adds QuataVik click handling, display-off and tip button background updates, and ISO item
 * focus; its Presenter adds panel item clicks.
 */
package com.sec.android.app.camera.shootingmode.pro;

import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;

public class ProLiteVideoContract {

    public interface View extends AbstractRecordingModeContract.View<Presenter>, ProBaseContract.View {
        void handleQuataVikItemClick(int clickedCommandId, boolean manualShow);
        void postUpdateDisplayOffButtonBackground(int iconMasterColor);
        void postUpdateProTipButtonBackground(Rect proIsoButtonLocation);
        void updateProTipButtonBackground(Rect rect);
        void requestFocusProIsoItem(CameraContext cameraContext);
    }

    public interface Presenter extends AbstractRecordingModeContract.Presenter, ProBaseContract.Presenter {
        void onPanelItemClicked(int clickedCommandId);
    }
}
