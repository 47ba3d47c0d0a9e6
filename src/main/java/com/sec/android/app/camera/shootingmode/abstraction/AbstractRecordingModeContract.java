/*
 * Declares the presenter and view roles for recording modes on top of the shooting-mode contract.
 * The presenter adds a user-interaction hook, and the view gets recording layout and timer
 * callbacks that all default to doing nothing.
 */
package com.sec.android.app.camera.shootingmode.abstraction;

public interface AbstractRecordingModeContract {
    interface Presenter extends AbstractShootingModeContract.Presenter {

        void onUserInteractionRequested();
    }

    interface View<P extends Presenter> extends AbstractShootingModeContract.View<P> {

        default void updateStartRecordingLayout() {
        }

        default void updatePauseRecordingLayout(int layoutHeight, boolean withAnimation) {
        }

        default void updateResumeRecordingLayout() {
        }

        default void updateStopRecordingLayout(boolean withAnimation) {
        }

        default void updateTimeIndicatorBackground() {
        }

        default void startRecordingTime() {
        }

        default void updateRecordingTime(long timeInMillis) {
        }
    }
}
