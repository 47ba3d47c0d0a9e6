/*
 * Handles clicks on the left side button, with the behaviour picked by the target id fixed at
 * construction. Id 0 passes the click to the settings manager's capability checker, cast to a
 * recording mode presenter. Any other id toggles the view's pause/resume button. It changes the
 * icon and isPaused only when the checker allows the switch or the change.
 */
package app.camera.sidebutton;

import android.view.View;

import app.camera.settings.InputEventType;
import app.camera.settings.CapabilityChecker;
import app.camera2.CameraSettingsManager;
import app.recording4.AbstractRecordingModePresenter;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;

public final class LeftButtonClickListener implements View.OnClickListener {
    public final LeftButtonView realLeftButtonView;
    public final int targetID;

    public LeftButtonClickListener(final LeftButtonView theLeftButtonView, int targetID) {
        realLeftButtonView = theLeftButtonView;
        this.targetID = targetID;
    }

    @Override
    public void onClick(View cameraView) {

        switch (this.targetID) {
            case 0: {
                // The presenter is reached through the view, so it must be a LeftButtonPresenter,
                // or the cast throws.
                CameraSettingsManager widgetProvider = ((LeftButtonPresenter) realLeftButtonView.presenter).widgetProvider;
                CapabilityChecker checker = (CapabilityChecker) widgetProvider.capabilityChecker;
                // Without a checker the click is dropped with no effect.
                if (checker != null) {
                    ((AbstractRecordingModePresenter) checker).handleWidgetClick(InputEventType.VIEW_CLICK);
                }
                return;
            }
            default: {
                LeftButtonView leftButtonView = realLeftButtonView;
                // Not paused: pause only if canSwitch allows it, showing the recorder icon so that
                // the next press resumes.
                if (!leftButtonView.isPaused) {
                    CapabilityChecker checker = (CapabilityChecker) ((LeftButtonPresenter) leftButtonView.presenter)
                            .widgetProvider
                            .capabilityChecker;
                    if (checker != null && checker.canSwitch(InputEventType.VIEW_CLICK)) {
                        leftButtonView.binding.pauseResumeButton.setImageResource(R.drawable.camera_main_btn_02_recorder);
                        leftButtonView.isPaused = true;
                        return;
                    }
                } else {
                    CapabilityChecker checker = (CapabilityChecker) ((LeftButtonPresenter) leftButtonView.presenter)
                            .widgetProvider
                            .capabilityChecker;
                    // Paused: resume only when canChange allows it. A refused click leaves both
                    // the icon and the flag unchanged.
                    if (checker != null && checker.canChange(InputEventType.VIEW_CLICK)) {
                        leftButtonView.binding.pauseResumeButton.setImageResource(R.drawable.camera_main_btn_02_pause);
                        leftButtonView.isPaused = false;
                    }
                }
            }
        }
    }
}
