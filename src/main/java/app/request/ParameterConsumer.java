/*
 * Consumer that writes one value into a DeviceConfiguration.Parameters object, with type choosing
 * which: 0 the super video stabilization byte, 1 the recording DR mode, 2 the log preview LUT
 * color space, and any other type the SSM shot mode. Each value except the color space is stored
 * both in a field and in requestValues; the color space goes only into requestValues.
 */
package app.request;

import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;

import java.util.function.Consumer;

public final class ParameterConsumer implements Consumer {

    public final int type;
    public final DeviceConfiguration.Parameters parameters;

    public ParameterConsumer(DeviceConfiguration.Parameters parameters, int type) {
        this.type = type;
        this.parameters = parameters;
    }

    @Override
    public void accept(Object obj) {
        switch (type) {
            case 0: {
                // A value of the wrong class throws ClassCastException here, and the same holds
                // for the cast in every branch.
                Byte enable = (Byte) obj;
                DeviceConfiguration.Parameters parameters = this.parameters;
                parameters.byteSettingAlt = enable;
                parameters.requestValues.put(SemCaptureRequest.swSuperVideoStabilization, enable);
                break;
            }
            case 1: {
                DeviceConfiguration.Parameters.RecordingDrMode mode = (DeviceConfiguration.Parameters.RecordingDrMode) obj;
                DeviceConfiguration.Parameters parameters = this.parameters;
                parameters.recordingDrMode = mode;
                // requestValues receives the mode's id rather than the mode object.
                parameters.requestValues.put(SemCaptureRequest.recordingDrMode, mode.getId());
                break;
            }
            case 2: {
                Integer colorSpaceId = (Integer) obj;
                this.parameters.requestValues.put(SemCaptureRequest.logPreviewLutColorSpace, colorSpaceId);
                break;
            }
            default: {
                DeviceConfiguration.Parameters.SsmShotMode shotMode = (DeviceConfiguration.Parameters.SsmShotMode) obj;
                DeviceConfiguration.Parameters parameters = this.parameters;
                parameters.ssmShotMode = shotMode;
                // As with the DR mode, requestValues gets the shot mode's value, while the field
                // keeps the enum object.
                parameters.requestValues.put(SemCaptureRequest.ssmShotMode, shotMode.getValue());
                break;
            }
        }
    }
}
