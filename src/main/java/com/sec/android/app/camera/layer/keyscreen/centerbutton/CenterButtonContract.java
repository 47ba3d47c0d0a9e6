/*
 * Pairs a view interface and a presenter interface for the center button, built on BaseContract's
 * generic types. The view exposes animation, reset and resizable-mode updates. The presenter
 * receives the button's touches, clicks and gestures; all but three of its methods return a
 * boolean.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface CenterButtonContract {
    /**
     * Parameterized by Presenter, which binds the base view type to this contract's presenter.
     */
    interface View extends BaseContract.View<Presenter> {
        void startElreVioPreRecordingShutterAnimation();

        void hideElreVioPreRecordingShutter();

        void setResizableMode(boolean isResizableMode);

        void updateCenterButtonResizableMode();

        void resetView();
    }

    interface Presenter extends BaseContract.Presenter {
        boolean onRecordButtonTouchDown();

        boolean isResizableMode();

        boolean onRecordButtonClick();

        boolean onPauseButtonClick();

        boolean onResumeButtonClick();

        boolean onRecordStopButtonClick();

        boolean onOvalAnimationRequested();

        boolean onShutterButtonTouchDown();

        boolean onShutterButtonTouchUp();

        boolean onShutterButtonTouchCancel();

        boolean onLongPress();

        boolean onShutterButtonClick();

        boolean onShutterButtonSwipeUp(int rawX, int rawY);

        void onFloatingShutterButtonMove(int rawX, int rawY);

        void onFloatingShutterButtonUp();

        boolean onSwipeDownStarted();

        void onSwipeDownEnd();

        boolean onSwipeRightStarted();

        boolean onSwipeDownReachMax();
    }
}
