/*
 * Contract for the full Pro photo mode. Its View combines the common shooting-mode view with the
 * shared Pro view and adds countdown, shutter progress wheel, preset, long exposure help text and
 * stability indicator control. Its Presenter combines the two base presenters and adds preset menu
 * and panel click callbacks.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;

public interface ProContract {

    interface View extends AbstractShootingModeContract.View<Presenter>, ProBaseContract.View {
        void showCountDownTimer(int countdownTimerType, boolean showAnimation);
        void hideCountDownTimer();
        void setSelectedPreset(String preset);
        void refreshPresetList();
        void setSliderEnabled(boolean enable);
        boolean isSliderScrolling();
        boolean isShutterProgressWheelVisible();
        void startShutterProgressWheel(boolean hasCountDown);
        void endShutterProgressWheel();
        void setShutterWheelProgress(float progress);
        void updateFalseColorBar(boolean show);
        void refreshLongExposureHelpTextPosition(boolean nightMode);
        void showLongExposureHelpText();
        void hideLongExposureHelpText();
        void hideStabilityIndicator();
        void showStabilityIndicator();

        /**
         * The preset button show and hide methods are redeclared from ProBaseContract with
         * unchanged signatures.
         */
        @Override
        void hidePresetButton();
        @Override
        void showPresetButton();
        int getLongExposureHelpTextBottom();

        void setPhotoItemGuideLine(float guideLineRatio);

        void hideCameraPresetMenu();

        void updatePresetButton(boolean isHdrEffectSettingsSupported);

        void handleQuataVikItemClick(int clickedCommandId, boolean manualShow);
    }

    /**
     * Presenter side; the preset callbacks pass the preset as a String, the same form
     * View.setSelectedPreset takes.
     */
    interface Presenter extends AbstractShootingModeContract.Presenter, ProBaseContract.Presenter {
        boolean isSupportProModePreset();
        void onPresetMenuShown();
        void onPresetMenuHide();
        void onPresetItemClick(String selectedPreset);
        void onPanelItemClicked(int clickedCommandId);
        void onPresetResetClicked();
        void onPresetSettingsRequested();
    }
}
