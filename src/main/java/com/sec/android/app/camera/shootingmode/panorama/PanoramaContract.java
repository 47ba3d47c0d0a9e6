/*
 * Defines the contract between the panorama presenter and view. The view reports button,
 * animation, guide orientation and warning events to the presenter. The presenter drives the
 * view's guide, capture and stop buttons, live thumbnail, toast popups and spoken prompts. The
 * nested enums name the values passed across: guide show animations, capture directions and spoken
 * messages.
 */
package com.sec.android.app.camera.shootingmode.panorama;

import android.graphics.Bitmap;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;

public interface PanoramaContract {

    public interface Presenter extends AbstractShootingModeContract.Presenter {
        void onGuideOrientationChanged();

        void onShowCenterButtonAnimationCompleted();

        void onStopButtonClicked();

        void onWarningChanged(boolean isWarning);
    }

    /**
     * Passed to showGuide to select how the guide is shown, with NONE as one choice.
     */
    public enum GuideShowAnimationType {
        NONE,
        FIRST_SHOW,
        PREVIEW_GUIDE_SIZE_CHANGED,
        PREVIEW_TO_CAPTURE,
        CAPTURE_TO_PREVIEW
    }

    /**
     * Passed to setCaptureDirection; besides the four directions it includes UNKNOWN.
     */
    public enum PanoramaDirection {
        UNKNOWN,
        LEFT,
        RIGHT,
        UP,
        DOWN
    }

    /**
     * Passed to speakTts to select which message is spoken.
     */
    public enum PanoramaTts {
        PAN_SLOWLY,
        STOP_TAKING
    }

    public interface View extends AbstractShootingModeContract.View<Presenter> {
        void cancelStopButtonAnimation();

        void hideCenterButton(boolean animate);

        void hideGuide();

        void hideLiveThumbnail(boolean animate);

        void hideStopButton();

        /**
         * Takes whether the ultra-wide lens is in use, an array of maximum capture counts and the
         * capture image ratio, and sets the guide size from them.
         */
        void initGuideSize(boolean isUsingUltraWideLens, float[] maxCaptureCounts, float captureImageRatio);

        void resetButton();

        void setCaptureDirection(PanoramaDirection panoramaDirection);

        void setEnableCaptureStopButton(boolean enable);

        void showCaptureStartButton();

        void showCenterButton(boolean animate);

        void showGuide(GuideShowAnimationType guideShowAnimationType);

        void showGuideText();

        void showPanoramaToastPopup(int textId);

        void speakTts(PanoramaTts panoramaTts);

        /**
         * The guide rectangle is moved by the given X and Y offsets.
         */
        void updateGuideRectPosition(float offsetX, float offsetY);

        boolean updateLiveThumbnailImage(Bitmap bitmap);

        void updatePanoramaStopButtonBackground(int drawable);
    }
}
