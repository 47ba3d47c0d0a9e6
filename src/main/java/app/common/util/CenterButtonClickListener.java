/*
 * Routes clicks on the center button to the camera settings manager, with behavior chosen by mode.
 * Mode 0 is the main shutter click. It is ignored unless quick take is IDLE, skipped once when
 * clickConsumed is set, and otherwise dispatched by recording mode and capture state. Mode 1
 * forwards every click. Any other mode toggles the recording controller between pause and resume.
 */
package app.common.util;

import android.util.Log;
import android.view.View;

import app.camera.settings.CaptureState;
import app.camera.settings.InputEventType;
import app.camera.settings.RecorderState;
import com.sec.android.app.camera.shootingmode.RecordingController;
import app.camera.settings.ShutterType;
import app.camera2.CameraSettingsManager;

import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;

public final class CenterButtonClickListener implements View.OnClickListener {
    public final CenterButtonView view;
    public final int mode;

    public CenterButtonClickListener(CenterButtonView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        CaptureState captureState;

        switch (this.mode) {
            case 0: {

                CenterButtonView cbv = this.view;
                ButtonState buttonState = cbv.buttonState;
                if (cbv.quickTakeState == RecorderState.IDLE) {

                    Log.i("CenterButtonView", "handleCenterButtonClick : state=" + buttonState.state + ", buttonResourceType=" + buttonState.resourceType);
                    CenterButtonController controller = (CenterButtonController) cbv.presenter;
                    // The flag is one-shot: it is cleared here so only the single click that
                    // follows it is swallowed.
                    if (cbv.clickConsumed) {
                        cbv.clickConsumed = false;
                        return;
                    }
                    // In recording mode, a CAPTURING button only acts when its resource is STOP.
                    // An IDLE one goes to hasCapability. Any other capture state does nothing.
                    if (cbv.recordingMode) {
                        captureState = (CaptureState) buttonState.state;
                        if (captureState == CaptureState.CAPTURING) {
                           if (buttonState.resourceType == ShutterType.STOP) {
                               controller.presenter.isCapabilityActive(InputEventType.VIEW_CLICK);
                           }
                        } else if (captureState == CaptureState.IDLE) {
                            controller.presenter.hasCapability(InputEventType.VIEW_CLICK);
                        }
                    }
                    else {
                        // Outside recording mode, every click that gets this far goes to
                        // checkShootingModeFeature.
                        controller.presenter.checkShootingModeFeature(InputEventType.VIEW_CLICK);
                    }
                }
                return;
            }

            case 1: {

                CenterButtonView cbv1 = this.view;
                CenterButtonController controller = (CenterButtonController) cbv1.presenter;
                controller.presenter.isCapabilityActive(InputEventType.VIEW_CLICK);
                return;
            }

            default: {

                CenterButtonView cbv2 = this.view;
                // PAUSING resumes the recording and any other state pauses it. When the settings
                // manager has no recording controller, the click does nothing.
                if ((CaptureState) cbv2.buttonState.state == CaptureState.PAUSING) {
                    CameraSettingsManager settingsManager = ((CenterButtonController) cbv2.presenter).presenter;
                    InputEventType inputEventType = InputEventType.VIEW_CLICK;
                    RecordingController recordingController = (RecordingController) settingsManager.recordingController;
                    if (recordingController != null) {
                        recordingController.resumeRecording(inputEventType);
                    }
                }
                else {
                    CameraSettingsManager settingsManager = ((CenterButtonController) cbv2.presenter).presenter;
                    InputEventType inputEventType = InputEventType.VIEW_CLICK;
                    RecordingController recordingController = (RecordingController) settingsManager.recordingController;
                    if (recordingController != null) {
                        recordingController.pauseRecording(inputEventType);
                    }
                }
            }
        }
    }
}
