/*
 * Declares the callbacks between the ElreVio presenter and view: the view reports pip rect moves,
 * shutter clicks and shutter animation end, and the presenter drives the view's shutter, timer and
 * reset.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import android.graphics.Rect;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;

public interface ElreVioBaseContract {
    interface Presenter extends AbstractRecordingModeContract.Presenter {
        /**
         * Receives the moved pip bounds as a Rect.
         */
        void onPipRectMove(Rect rect);

        void onShutterAnimationEnd();

        void onElreVioShutterClicked();
    }

    interface View<P extends Presenter> extends AbstractShootingModeContract.View<P> {
        void disableShutter();

        void hideShutter();

        void hideTimer();

        boolean isElreVioShutterVisible();

        /**
         * Reports whether the shutter's stop-capture animation is still playing.
         */
        boolean isStopCaptureAnimationRunning();

        void reset();

        void showShutter();

        void showTimer();

        void stopShutterProgress();

        /**
         * Takes a whole number that the base view shows as its decimal text.
         */
        void updateTimerText(int i);
    }
}
