/*
 * Declares the presenter and view pair for super slow motion recording. The view reports moves of
 * the detection rectangle through onSuperSlowRectMove, and the presenter shows, hides and updates
 * the view's fixed and movable rectangles, progress circle and motion-detect blink.
 */
package com.sec.android.app.camera.shootingmode.superslowmotion;

import android.graphics.Rect;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;

public interface SuperSlowMotionContract {

    public interface Presenter extends AbstractRecordingModeContract.Presenter {
        void onSuperSlowRectMove(Rect rect);
    }

    public interface View extends AbstractRecordingModeContract.View<SuperSlowMotionContract.Presenter> {
        void hideFixedSuperSlowMotionRect();

        void hideMovableSuperSlowMotionRect();

        void hideProgressCircle();

        void showFixedSuperSlowMotionRect(boolean withAnimation);

        void showMovableSuperSlowMotionRect(boolean withAnimation);

        void showProgressCircle();

        void startMotionDetectBlinkAnimation();

        void updateFixedSuperSlowMotionRectImage(int resId);

        void updateProgressCircle(float progress);
    }
}
