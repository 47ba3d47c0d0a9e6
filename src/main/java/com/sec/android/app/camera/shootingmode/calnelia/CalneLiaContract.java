/*
 * Declares the view and presenter contract for a recording mode on top of the generic
 * recording-mode contract. The view shows, hides, selects and animates a night auto button and a
 * trails button, and it reports the recording system time. The presenter takes clicks from those
 * two buttons and a notice that the maximum recording duration was reached.
 */
package com.sec.android.app.camera.shootingmode.calnelia;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;

public interface CalneLiaContract extends AbstractRecordingModeContract {

    interface View extends AbstractRecordingModeContract.View<Presenter> {
        void showNightCalneLiaAutoButton(boolean enable);

        void startNightHyperLapsAutoButtonClickAnimation(boolean isChecked);

        void updateNightSceneButtonBackground(int id);

        void setNightCalneLiaAutoSelect(boolean isChecked);

        void hideNightCalneLiaAutoButton(boolean enable);

        boolean isNightAutoButtonVisible();

        void startTrailsButtonClickAnimation(boolean isChecked);

        void showTrailsButton(boolean show);

        void hideTrailsButton();

        void setTrailsButtonSelect(boolean select);

        int getRecordingSystemTime();

    }

    interface Presenter extends AbstractRecordingModeContract.Presenter {
        void onNightCalneLiaAutoButtonClick(boolean start);

        void onTrailsButtonClick(boolean b);

        void onMaxRecordingDurationReached();

    }
}
