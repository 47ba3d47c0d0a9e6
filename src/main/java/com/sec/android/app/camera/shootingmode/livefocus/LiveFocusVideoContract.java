/*
 * Combines the recording-mode contracts with the shared live focus contracts, with the view and
 * presenter typed against each other.
 */
package com.sec.android.app.camera.shootingmode.livefocus;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;

public interface LiveFocusVideoContract {

    interface View extends AbstractRecordingModeContract.View<Presenter>,
            LiveFocusBaseContract.View<Presenter> {
    }

    interface Presenter extends AbstractRecordingModeContract.Presenter, LiveFocusBaseContract.Presenter {
    }
}
