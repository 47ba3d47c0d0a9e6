/*
 * Declares the overlay layer: the floating shutter button (enable, show, hide, refresh, move by a
 * delta, handle touch release), the timer and its interval progress dot, the screen flash
 * animation, and the voice recognition notice and indicator.
 */
package com.sec.android.app.camera.interfaces;

public interface OverlayLayerManager {

    void setFloatingShutterButtonEnabled(boolean enable);

    void refreshFloatingShutterButton(boolean needReset);

    void updateFloatingShutterButtonActionUP();

    void updateFloatingShutterButtonPosition(int deltaX, int deltaY);

    void startIntervalProgressDotBlinkAnimation(int dotSize, int animationDurationMs, int timesToRepeat);

    void updateTimerIntervalProgressDot(int timerTickTime, int interval);

    void startScreenFlashAnimation();

    void hideScreenFlashAnimation();

    void refreshVoiceControlConstraint();

    /**
     * Takes a CameraContext.InputType together with an animation flag.
     */
    void showTimer(CameraContext.InputType inputType, boolean needAnimation);

    void hideTimer(boolean needAnimation);

    void showVoiceRecognitionNotice();

    void hideVoiceRecognitionNotice();

    void hideFloatingShutterButton(boolean needDelay);

    void showFloatingShutterButton(boolean needBlur);

    boolean isScreenFlashAnimationRunning();

    void translateVoiceRecognitionIndicator(float widthRatio);

    boolean isFloatingShutterButtonVisible();

    boolean isTimerShowing();
}
