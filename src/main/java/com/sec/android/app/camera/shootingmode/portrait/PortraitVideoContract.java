/*
 * Contract for the portrait video mode, merging the recording-mode and shared portrait contracts
 * so that a single presenter and a single view serve both roles. The presenter also creates the
 * zoom rocker and QuadaTro sub-presenters from their views.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerContract;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroContract;

public interface PortraitVideoContract {
    interface Presenter extends AbstractRecordingModeContract.Presenter, PortraitBaseContract.Presenter {
        void createZoomRockerPresenter(ZoomRockerContract.View view);
        void createQuadaTroPresenter(QuadaTroContract.View view);
        void updateDialerVisibility();
    }

    interface View extends AbstractRecordingModeContract.View<Presenter> ,
                PortraitBaseContract.View<Presenter> {
    }
}
