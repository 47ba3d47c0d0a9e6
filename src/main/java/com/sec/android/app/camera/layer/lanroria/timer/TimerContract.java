/*
 * Defines the two halves of the self-timer overlay: a presenter that reacts to show, hide, layout
 * and touch requests, and a view that it drives to show the countdown number and the interval-shot
 * progress dots.
 */
package com.sec.android.app.camera.layer.lanroria.timer;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface TimerContract {
    interface Presenter extends BaseContract.Presenter {
        void onShowRequested(boolean isIntervalShot);
        void onHideRequested(boolean isIntervalShot);
        void onUpdateIntervalProgressDotLayout();
        void onLayoutRequested();
        boolean onTouchEventRequested(MotionEvent event);
        boolean getSceneTurnOffFilterTipsVisibility();
    }

    interface View extends BaseContract.View<Presenter> {
        void showIntervalProgressDot(int capture_count);
        void hideTimer(boolean isIntervalShot);
        void updateTimerNumber(int remainTimeInSeconds);
        /**
         * Takes the capture index reached so far, the total shot count, and a blink duration in
         * milliseconds.
         */
        void startIntervalProgressDotBlinkAnimation(int captureCount, int captureTotal, int mDurationInMilliseconds);
        void updateIntervalProgressDot(int captureCount, int captureTotal);
        void updateIntervalProgressDotPosition(int captureTotal, Rect layoutRect);
        void setProgressWheelGuideLine(boolean isResizableMode, float guidelineRatio);
        void hideTimerNumber();
        void hideTimerNumberText();
        void showTimerNumberText();
        void setResizableMode(boolean resizableMode);

        /**
         * Receives both flags so that the view can choose its constraints for resizable mode and
         * for interval shooting.
         */
        void updateLayoutConstraint(boolean isResizableMode, boolean isIntervalShot);
    }
}
