/*
 * Maps a CamDevice to a result built with an integer fixed at construction. Mode 0 builds a photo
 * device result, mode 1 a processing device result, mode 2 a draft sequence, and any other mode an
 * error sequence.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.CamDevice;

import java.util.function.Function;

public final class DeviceCallbackFunction implements Function {
    public final int mode;
    public final int argument;

    /**
     * The argument comes first and the mode second in this constructor.
     */
    public DeviceCallbackFunction(int argumentValue, int modeValue) {
        this.mode = modeValue;
        argument = argumentValue;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        switch (this.mode) {
            case 0:
                return PhotoMakerBase.createDeviceResult(argument, (CamDevice) input);
            case 1:
                return ProcessingPhotoMakerBase.createProcessingDeviceResult(argument, (CamDevice) input);
            case 2:
                return ProcessingPostProcessCallback.draftSequenceOf(argument, (CamDevice) input);
            default:
                return ProcessingPostProcessCallback.errorSequenceOf(argument, (CamDevice) input);
        }
    }
}
