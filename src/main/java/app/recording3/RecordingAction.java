/*
 * Wraps one of four recording steps in a Consumer, picked by the action code given with the
 * controller, so each step can be run later on a RecordingSession passed in as the argument. Code
 * 0 starts the session and, when storage is available and audio is enabled, hands the session's
 * input surface to whichever effect processor is running. Code 1 applies the media recorder
 * profile, code 2 updates the video flip from the controller's orientation, and any other code
 * tags the recorder with the current location.
 */
package app.recording3;

import android.location.Location;
import android.util.Log;
import android.view.Surface;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.EffectController;
import aeaf.SplitPreviewController;

import app.camera.control.PreviewStateListener;
import app.camera.device.CameraLocationManager;

import java.util.function.Consumer;

/**
 * Instances hold no state beyond the action code and the controller, so one instance can be
 * applied to several sessions.
 */
public final class RecordingAction implements Consumer {
    public final int action;
    public final RecordingSessionController controller;

    public RecordingAction(RecordingSessionController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void accept(Object param) {
        // Every branch casts the argument to RecordingSession, so any other argument type fails
        // with ClassCastException.
        switch (this.action) {
            case 0: {
                RecordingSession session = (RecordingSession)param;
                RecordingSessionController controller = this.controller;
                // The recorder is started before the surface is handed over, so the effect
                // processor is given a surface that is already recording.
                session.start();
                if (controller.isStorageAvailable() && session.cameraSettings.audioEnabled) {
                    PreviewStateListener provider = controller.provider;
                    Surface inputSurface = session.inputSurface;
                    // The provider is assumed to be a CommonEngine. The single-camera effect
                    // controller is checked first and the split-preview controller only when that
                    // one is inactive, so at most one processor receives the surface.
                    CommonEngine engine = (CommonEngine) provider;
                    if (engine.effectController.isProcessorActive()) {
                        EffectController effectController = engine.effectController;
                        if (!effectController.isProcessorActive()) {
                            Log.w("EffectController", "startRecording : Returned because multi camera processor is not activated.");
                        } else {
                            Log.v("EffectController", "startRecording");
                            effectController.effectProcessor.setRecordingSurface(inputSurface);
                        }
                    } else if (engine.multiEffectController.isProcessorReady()) {
                        SplitPreviewController splitPreviewController = engine.multiEffectController;
                        if (!splitPreviewController.isProcessorReady()) {
                            Log.w("MultiCameraEffectController", "startRecording : Returned because multi camera processor is not activated.");
                        } else {
                            Log.v("MultiCameraEffectController", "startRecording");
                            splitPreviewController.processor.setRecordingSurface(inputSurface);
                        }
                    }
                }
                break;
            }
            case 1:
                controller.setMediaRecorderProfile((RecordingSession)param);
                break;
            case 2: // updateFlip
                ((RecordingSession)param).updateFlip(controller.orientation);
                break;
            default: { // Location
                // Any action code other than 0, 1 or 2 lands here.
                RecordingSession session = (RecordingSession)param;
                CameraLocationManager locationManager = CameraLocationManager.getInstance(controller.camera);
                Location currentLocation = locationManager.getCurrentLocation();
                // With no known location the recorder gets none; latitude and longitude are
                // narrowed from double to float.
                if (currentLocation != null) {
                    session.recorder.setLocation((float)currentLocation.getLatitude(), (float)currentLocation.getLongitude());
                }
            }
        }
    }
}
