/*
 * Routes camera shutter and recording button actions to listeners that other code registers. It
 * holds two independent listener slots, one for recording actions and one for still shutter
 * actions, and each setter simply replaces its slot. Every perform method forwards its input type
 * to the matching callback and returns that callback's boolean, or false when the slot is null.
 * The manager keeps no gesture state, so the order of touch, swipe and click events is left to
 * callers and listeners.
 */
package com.sec.android.app.camera;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;

public class ShootingActionManager implements ShootingActionProvider {
    /**
     * Read by the six record methods; while null, each of them returns false without doing
     * anything.
     */
    private RecordShutterActionEventListener mRecordShutterActionEventListener;
    /**
     * Read by the seven shutter methods; it is separate from the record listener, so setting one
     * never affects the other.
     */
    private ShutterActionEventListener mShutterActionEventListener;

    @Override
    public void setRecordShutterActionEventListener(RecordShutterActionEventListener listener) {
        // Overwrites any earlier listener; passing null turns all record actions into
        // false-returning no-ops.
        mRecordShutterActionEventListener = listener;
    }

    @Override
    public void setShutterActionEventListener(ShutterActionEventListener listener) {
        mShutterActionEventListener = listener;
    }

    @Override
    public boolean performRecordButtonClick(CameraContext.InputType inputType) {
        // With no listener set, a click returns false; with one set, its result is passed back
        // unchanged, along with the original input type.
        return (mRecordShutterActionEventListener != null ) ? mRecordShutterActionEventListener.onRecordButtonClick(inputType) : false;
    }

    @Override
    public boolean performRecordButtonTouchDown(CameraContext.InputType inputType) {
        return (mRecordShutterActionEventListener != null ) ? mRecordShutterActionEventListener.onRecordButtonTouchDown(inputType) : false;
    }

    @Override
    public boolean performRecordPauseButtonClick(CameraContext.InputType inputType) {
        return (mRecordShutterActionEventListener != null ) ? mRecordShutterActionEventListener.onRecordPauseButtonClick(inputType) : false;
    }

    @Override
    public boolean performRecordResumeButtonClick(CameraContext.InputType inputType) {
        return (mRecordShutterActionEventListener != null ) ? mRecordShutterActionEventListener.onRecordResumeButtonClick(inputType) : false;
    }

    @Override
    public boolean performRecordSnapShotButtonClick(CameraContext.InputType inputType) {
        return (mRecordShutterActionEventListener != null ) ? mRecordShutterActionEventListener.onRecordSnapShotButtonClick(inputType) : false;
    }

    @Override
    public boolean performRecordStopButtonClick(CameraContext.InputType inputType) {
        return (mRecordShutterActionEventListener != null ) ? mRecordShutterActionEventListener.onRecordStopButtonClick(inputType) : false;
    }

    @Override
    public boolean performShutterButtonActionOnSwipeDown(CameraContext.InputType inputType) {
        // Swipe-down and its end go to the same listener, which must pair them itself because
        // nothing is tracked here.
        return (mShutterActionEventListener != null ) ? mShutterActionEventListener.onShutterButtonSwipeDown(inputType) : false;
    }

    @Override
    public boolean performShutterButtonActionOnSwipeDownEnd(CameraContext.InputType inputType) {
        return (mShutterActionEventListener != null ) ? mShutterActionEventListener.onShutterButtonSwipeDownEnd(inputType) : false;
    }

    @Override
    public boolean performShutterButtonClick(CameraContext.InputType inputType) {
        return (mShutterActionEventListener != null ) ? mShutterActionEventListener.onShutterButtonClick(inputType) : false;
    }

    @Override
    public boolean performShutterButtonLongPress(CameraContext.InputType inputType) {
        return (mShutterActionEventListener != null ) ? mShutterActionEventListener.onShutterButtonLongPress(inputType) : false;
    }

    @Override
    public boolean performShutterButtonTouchCancel(CameraContext.InputType inputType) {
        // A cancel is forwarded like any other event, so any cleanup after an earlier touch-down
        // belongs to the listener.
        return (mShutterActionEventListener != null ) ? mShutterActionEventListener.onShutterButtonTouchCancel(inputType) : false;
    }

    @Override
    public boolean performShutterButtonTouchDown(CameraContext.InputType inputType) {
        return (mShutterActionEventListener != null ) ? mShutterActionEventListener.onShutterButtonTouchDown(inputType) : false;
    }

    @Override
    public boolean performShutterButtonTouchUp(CameraContext.InputType inputType) {
        return (mShutterActionEventListener != null ) ? mShutterActionEventListener.onShutterButtonTouchUp(inputType) : false;
    }
}
