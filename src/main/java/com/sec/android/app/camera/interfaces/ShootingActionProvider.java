/*
 * Pairs perform entry points with listener callbacks for the shutter and record buttons. Each
 * perform method takes the CameraContext.InputType that triggered it and returns a boolean. The
 * two nested listener interfaces declare matching on callbacks, one per action, and listeners are
 * installed through the two setters. Which perform call reaches which callback is left to
 * implementations.
 */
package com.sec.android.app.camera.interfaces;

public interface ShootingActionProvider {
    boolean performShutterButtonClick(CameraContext.InputType inputType);

    boolean performShutterButtonLongPress(CameraContext.InputType inputType);

    boolean performShutterButtonTouchDown(CameraContext.InputType inputType);

    boolean performShutterButtonTouchUp(CameraContext.InputType inputType);

    boolean performShutterButtonTouchCancel(CameraContext.InputType inputType);

    boolean performShutterButtonActionOnSwipeDown(CameraContext.InputType inputType);

    boolean performShutterButtonActionOnSwipeDownEnd(CameraContext.InputType inputType);

    boolean performRecordButtonClick(CameraContext.InputType inputType);

    boolean performRecordButtonTouchDown(CameraContext.InputType inputType);

    boolean performRecordSnapShotButtonClick(CameraContext.InputType inputType);

    boolean performRecordPauseButtonClick(CameraContext.InputType inputType);

    boolean performRecordResumeButtonClick(CameraContext.InputType inputType);

    boolean performRecordStopButtonClick(CameraContext.InputType inputType);

    /**
     * Takes a single shutter listener; record events have their own setter below, so the two
     * listener kinds are installed separately.
     */
    void setShutterActionEventListener(ShutterActionEventListener shutterActionEventListener);

    void setRecordShutterActionEventListener(RecordShutterActionEventListener recordShutterActionEventListener);

    /**
     * These seven callbacks mirror the seven shutter perform methods, from click through
     * swipe-down end, and each returns a boolean.
     */
    interface ShutterActionEventListener {
        boolean onShutterButtonClick(CameraContext.InputType inputType);

        boolean onShutterButtonLongPress(CameraContext.InputType inputType);

        boolean onShutterButtonTouchDown(CameraContext.InputType inputType);

        boolean onShutterButtonTouchUp(CameraContext.InputType inputType);

        boolean onShutterButtonTouchCancel(CameraContext.InputType inputType);

        boolean onShutterButtonSwipeDown(CameraContext.InputType inputType);

        boolean onShutterButtonSwipeDownEnd(CameraContext.InputType inputType);
    }

    /**
     * These six callbacks mirror the six record perform methods: click, touch down, snapshot,
     * pause, resume and stop.
     */
    interface RecordShutterActionEventListener {
        boolean onRecordButtonClick(CameraContext.InputType inputType);

        boolean onRecordButtonTouchDown(CameraContext.InputType inputType);

        boolean onRecordSnapShotButtonClick(CameraContext.InputType inputType);

        boolean onRecordPauseButtonClick(CameraContext.InputType inputType);

        boolean onRecordResumeButtonClick(CameraContext.InputType inputType);

        boolean onRecordStopButtonClick(CameraContext.InputType inputType);
    }
}
