/*
 * Takes a picture request type with its picture reader. If the stored request options list that
 * type, it logs the type and asks the reader's underlying ImageReader to discard its free buffers.
 * Readers for types not in those options are left untouched.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;

import java.util.function.BiConsumer;

public final class DiscardFreeBuffersConsumer implements BiConsumer {
    public final CamDeviceBurstPicCaptureCallback callback;
    public final CamDeviceRequestOptions requestOptions;

    public DiscardFreeBuffersConsumer(CamDeviceBurstPicCaptureCallback camDeviceBurstPicCaptureCallback, CamDeviceRequestOptions camDeviceRequestOptions) {
        this.callback = camDeviceBurstPicCaptureCallback;
        this.requestOptions = camDeviceRequestOptions;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object key, Object value) {
        CamDeviceRequestOptions.PictureRequestType pictureRequestType = (CamDeviceRequestOptions.PictureRequestType) key;
        BlockingImageReader blockingImageReader = (BlockingImageReader) value;
        int defaultValue = CamDeviceBurstPicCaptureCallback.INITIAL_INDEX;
        CamDeviceBurstPicCaptureCallback camDeviceBurstPicCaptureCallback = this.callback;
        camDeviceBurstPicCaptureCallback.getClass();
        CamDeviceRequestOptions camDeviceRequestOptions = this.requestOptions;
        // Membership is checked against the pictureRequestTypes of the options given at
        // construction. The callback is used only for its log tag.
        if (camDeviceRequestOptions.pictureRequestTypes.contains(pictureRequestType)) {
            CLog.i(camDeviceBurstPicCaptureCallback.logTag, "discardFreeBuffers - " + pictureRequestType.name());
            // ImageReader.discardFreeBuffers releases buffers the reader is not currently handing
            // out. Images already acquired stay valid.
            blockingImageReader.getOriginImageReader().discardFreeBuffers();
        }
    }
}
