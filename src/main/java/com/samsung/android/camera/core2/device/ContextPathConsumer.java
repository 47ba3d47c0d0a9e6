/*
 * Routes one Consumer callback to one of two actions on a CamDeviceImpl, chosen by the kind fixed
 * at construction. Kind 0 reads the argument as a CamCapability and sets the device's image reader
 * buffer limits. Any other kind reads it as a PictureRequestType and clears that picture reader.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.MemoryUtils;

import java.util.function.Consumer;

public final class ContextPathConsumer implements Consumer {
    public final int kind;
    public final CamDeviceImpl device;

    public ContextPathConsumer(CamDeviceImpl device, int kind) {
        this.kind = kind;
        this.device = device;
    }
    @Override
    public final void accept(Object arg) {
        switch (this.kind) {
            case 0: {
                CamCapability capability = ((CamCapability) arg);
                device.maxYuvImageReaderBufferNum = MemoryUtils.getMaxBufferNumOfYuvImageReader();
                // The raw limit is derived from the capability passed in, while the YUV limit
                // above is computed without it.
                device.maxRawImageReaderBufferCount = MemoryUtils.getMaxBufferCountOfRawImageReader(capability);
                break;
            } default: {
                CamDeviceRequestOptions.PictureRequestType type = ((CamDeviceRequestOptions.PictureRequestType) arg);
                device.clearPictureImageReader(type);
                break;
            }
        }
    }
}
