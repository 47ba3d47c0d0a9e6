/*
 * Consumer that applies one of two actions, chosen by variant, to a CamDeviceImpl. Given a
 * CamCapability it sets the device's YUV and RAW image-reader buffer limits from MemoryUtils.
 * Given a PictureRequestType it clears the matching picture image reader.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.MemoryUtils;

import java.util.function.Consumer;

public final class ClickListener2 implements Consumer {
    // Selects which of the merged callbacks this instance runs.
    public final int variant;
    public final CamDeviceImpl camDevice;

    public ClickListener2(CamDeviceImpl camDeviceImpl, int variant) {
        this.variant = variant;
        this.camDevice = camDeviceImpl;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                CamCapability camCapability = (CamCapability) obj;
                CamDeviceImpl camDeviceImpl = this.camDevice;
                // The YUV limit is read without the capability, while the RAW count depends on the
                // capability passed in. Both fields are overwritten on every call.
                camDeviceImpl.maxYuvImageReaderBufferNum = MemoryUtils.getMaxBufferNumOfYuvImageReader();
                camDeviceImpl.maxRawImageReaderBufferCount = MemoryUtils.getMaxBufferCountOfRawImageReader(camCapability);
                return;
            default:
                // Every variant other than 0 takes this path, so obj must be a PictureRequestType
                // or the cast fails.
                this.camDevice.clearPictureImageReader((CamDeviceRequestOptions.PictureRequestType) obj);
                return;
        }
    }
}
