/*
 * Contract between the view and presenter of this recording mode. The view shows and hides a PIP
 * layout and describes it by camera facing, and the presenter receives each move of the normalized
 * PIP rectangle together with the display aspect ratio.
 */
package com.sec.android.app.camera.shootingmode.braratix;

import android.graphics.RectF;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;

public interface BraraTixContract {
    interface View extends AbstractRecordingModeContract.View<Presenter> {
        void updatePipContentDescription(int cameraFacing);
        void showPipLayout();
        void hidePipLayout();
    }

    interface Presenter extends AbstractRecordingModeContract.Presenter {
        void onPipRectMove(RectF normalizedRect, float displayAspectRatio);
    }
}
