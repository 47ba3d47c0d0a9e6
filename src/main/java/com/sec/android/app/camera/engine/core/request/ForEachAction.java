/*
 * Writes one capture setting into a shared DeviceConfiguration.Parameters for each value it
 * accepts, with the case index fixed at construction choosing which SemCaptureRequest key is set.
 * In some cases the value is also kept on a matching Parameters field. Enum-like values are stored
 * in captureRequestValues through getValue(), while Byte and Integer values go in as received.
 */
package com.sec.android.app.camera.engine.core.request;

import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;

import java.util.function.Consumer;

public final class ForEachAction implements Consumer {
    public final int caseIndex;
    /**
     * This is the shared, mutable target: every accept writes into this same Parameters object.
     * When a field is assigned, a later value for the same case replaces the earlier one.
     */
    public final DeviceConfiguration.Parameters parameters;

    public ForEachAction(DeviceConfiguration.Parameters parameters, int i) {
        this.caseIndex = i;
        this.parameters = parameters;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Cases 0, 2, 5 and default both record the value on a Parameters field and put it into
        // captureRequestValues. Cases 1, 3, 6 and 7 only put it into captureRequestValues, and
        // case 4 leaves both to setSensorFlipMode.
        switch (this.caseIndex) {
            case 0: {
                // The Byte goes to the field and to captureRequestValues unchanged, with no
                // conversion.
                Byte stabilization = (Byte) obj;
                this.parameters.superVideoStabilization = stabilization;
                this.parameters.captureRequestValues.put(SemCaptureRequest.SUPER_VIDEO_STABILIZATION, stabilization);
                return;
            }
            case 1: {
                // Only the result of getValue() is stored, and the object itself is not kept on
                // Parameters. A null obj here throws NullPointerException at getValue().
                DeviceConfiguration.Parameters.ExternalDeviceConnected connected = (DeviceConfiguration.Parameters.ExternalDeviceConnected) obj;
                this.parameters.captureRequestValues.put(SemCaptureRequest.EXTERNAL_DEVICE_CONNECTED, connected.getValue());
                return;
            }
            case 2: {
                DeviceConfiguration.Parameters.SsmShotMode ssmShotMode = (DeviceConfiguration.Parameters.SsmShotMode) obj;
                this.parameters.ssmShotMode = ssmShotMode;
                this.parameters.captureRequestValues.put(SemCaptureRequest.SSM_SHOT_MODE, ssmShotMode.getValue());
                return;
            }
            case 3: {
                DeviceConfiguration.Parameters.CameraClient client = (DeviceConfiguration.Parameters.CameraClient) obj;
                this.parameters.captureRequestValues.put(SemCaptureRequest.CAMERA_CLIENT, client.getValue());
                return;
            }
            case 4:
                this.parameters.setSensorFlipMode((DeviceConfiguration.Parameters.SensorFlipMode) obj);
                return;
            case 5: {
                DeviceConfiguration.Parameters.RecordingDrMode recordingDrMode = (DeviceConfiguration.Parameters.RecordingDrMode) obj;
                this.parameters.recordingDrMode = recordingDrMode;
                this.parameters.captureRequestValues.put(SemCaptureRequest.RECORDING_DR_MODE, recordingDrMode.getValue());
                return;
            }
            // Cases 6 and 7 store the Integer as received. An argument of any other type fails
            // with ClassCastException at the cast.
            case 6:
                this.parameters.captureRequestValues.put(SemCaptureRequest.LOG_PREVIEW_LUT_COLOR_SPACE, (Integer) obj);
                return;
            case 7:
                this.parameters.captureRequestValues.put(SemCaptureRequest.FAST_CAPTURE_OPTION, (Integer) obj);
                return;
            // Any index other than 0 to 7, including negatives, lands here and treats obj as a
            // ColorSpaceMode.
            default: {
                DeviceConfiguration.Parameters.ColorSpaceMode colorSpaceMode = (DeviceConfiguration.Parameters.ColorSpaceMode) obj;
                this.parameters.colorSpaceMode = colorSpaceMode;
                this.parameters.captureRequestValues.put(SemCaptureRequest.COLOR_SPACE_MODE, colorSpaceMode.getValue());
                return;
            }
        }
    }
}
