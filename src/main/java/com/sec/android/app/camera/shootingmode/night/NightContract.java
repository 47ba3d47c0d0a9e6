/*
 * Declares the view and presenter contract for the night shooting mode, built on the shared
 * shooting mode contract. The presenter drives the view through show, hide, update and animation
 * calls for the night shutter, the capture time indicators, the countdown and the guides. The view
 * passes user actions back through the presenter callbacks. IndicatorButtonState carries the AUTO
 * or MAX choice of the capture time selector in both directions.
 */
package com.sec.android.app.camera.shootingmode.night;

import android.graphics.Rect;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinContract;

public interface NightContract {

    /**
     * Passed to updateSelectCaptureTimeIndicator and onClickSelectCaptureTimeButton to tell the
     * two capture time options apart.
     */
    public enum IndicatorButtonState {
        AUTO,
        MAX;
    }

    public interface View extends AbstractShootingModeContract.View<Presenter> {
        void cancelShutterAnimation();

        void fillRemainedNightShutterMoonAnimation();

        int getCaptureRemainTime();

        void hideCaptureTimeIndicator();

        void hideCountDownTimer();

        void hideNightShutter();

        void hideSelectCaptureTimeIndicator();

        void hideStabilityIndicator();

        void hideSuperNightGuide();

        void initializeNightSelectTimeIndicatorBackground(int quickViewDegree);

        void initializeNightTimeIndicatorBackground(int degree);

        boolean isSelectTimeIndicatorButtonExpanded();

        void setEstimatedCaptureDurationTime(int remainTime);

        void setNightShutterAlpha(float alpha);

        void setNightShutterClickable(boolean clickable);

        void setNightShutterEnabled(boolean selected);

        void setPreviewRect(Rect previewRect);

        void setSelectedTimeIndicator(boolean isSelected);

        void showCountDownTimer(int countDownValue, boolean startSuperNightTimer);

        void showNightShutter();

        void showStabilityIndicator();

        void showSuperNightGuide(int guideType, boolean useShutter);

        void startNightShutterMoonAnimation(int estimatedMoonAnimDuration, boolean isInstantTakePhoto);

        void startNightShutterProcessingAnimation();

        void startNightShutterScaleAndTranslateAnimation(float translationY, float scale, long duration);

        void stopNightShutterMoonAndStopAnimation();

        void stopNightShutterProcessingAnimation();

        void updateCaptureTimeIndicator(int degree);

        void updateGuidePosition(boolean isPortrait);

        void updateNightSelectTimeIndicatorBackground(int rotation);

        void updateNightTimeIndicatorBackground(int degree);

        void updateNightToastBackground(int orientation);

        /**
         * Takes the chosen button together with the remaining capture time and the moon animation
         * length, the same duration parameter that startNightShutterMoonAnimation receives.
         */
        void updateSelectCaptureTimeIndicator(IndicatorButtonState isMaxButton, int captureRemainTime,
                int estimatedMoonAnimDuration);
    }

    public interface Presenter extends AbstractShootingModeContract.Presenter {
        /**
         * The argument is typed as WelneLinContract.View rather than as this contract's View.
         */
        void createWelneLinPresenter(WelneLinContract.View nightView);

        /**
         * Returns a boxed Boolean rather than a primitive, so callers that unbox the result must
         * allow for null.
         */
        Boolean isTimerIntervalProgressDotVisible();

        void onCaptureStopButtonClick();

        void onClickSelectCaptureTimeButton(IndicatorButtonState nightIsMaxMode);

        void onFillMoonAnimationCompleted();

        void onHideSelectCaptureTimeButton();

        void onShowSelectCaptureTimeButton();
    }

}
