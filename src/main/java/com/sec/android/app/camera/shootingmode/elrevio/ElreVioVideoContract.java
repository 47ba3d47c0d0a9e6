/*
 * Defines the view and presenter contract for the video variant of this mode. The view joins the
 * base and recording view contracts and adds shutter progress and control of the extend-duration
 * button, whose click the presenter handles.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;

public interface ElreVioVideoContract {
    interface View extends ElreVioBaseContract.View<Presenter>, AbstractRecordingModeContract.View<Presenter> {
        void startShutterProgress();

        void showExtendRecordingDurationButton();

        void hideExtendRecordingDurationButton();
    }

    interface Presenter extends AbstractRecordingModeContract.Presenter, ElreVioBaseContract.Presenter {
        void onExtendRecordingDurationButtonClicked();
    }
}
