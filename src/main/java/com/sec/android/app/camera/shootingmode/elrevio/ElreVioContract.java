/*
 * Joins the ElreVio base contract with the recording-mode contract, adding an orientation callback
 * to the presenter and a shutter-progress start to the view.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;

public interface ElreVioContract {

    interface Presenter extends AbstractRecordingModeContract.Presenter, ElreVioBaseContract.Presenter {
        void onOrientationChanged(int i);
    }

    interface View extends AbstractRecordingModeContract.View<Presenter>, ElreVioBaseContract.View<Presenter> {
        void startShutterProgress(boolean z, float f);
    }
}
