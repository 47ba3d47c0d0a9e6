/*
 * Drains preview-type image readers: each availability event takes the newest image from the
 * wrapped non-blocking reader and hands it to a consumer built from this callback. The reader's
 * type and the device capability are read once, at construction.
 */
package com.samsung.android.camera.core2.device;

import android.media.ImageReader;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.ImageReaderType;
import com.samsung.android.camera.core2.util.DummyFrameReplacer;
import com.samsung.android.camera.core2.util.NonBlockingImageReader;

class CamDevicePrevTypeImgAvailableCallback implements ImageReader.OnImageAvailableListener {
    public final String logTag;
    public final CamDeviceImpl camDevice;
    public final NonBlockingImageReader reader;
    public final ImageReaderType readerType;
    public final CamCapability capability;
    public DummyFrameReplacer frameReplacer;

    public CamDevicePrevTypeImgAvailableCallback(CamDeviceImpl camDeviceImpl, NonBlockingImageReader reader) {
        this.camDevice = camDeviceImpl;
        this.capability = this.camDevice.camCapability;
        this.reader = reader;
        this.readerType = reader.getType();
        this.logTag = this.camDevice.logTag;

        // Only a MAIN_PREVIEW reader can get a dummy frame replacer, and only when the replacer is
        // enabled; every other case leaves frameReplacer null.
        if (this.readerType == ImageReaderType.MAIN_PREVIEW) {
            this.frameReplacer = DummyFrameReplacer.isDummyFrameReplacerEnabled() ?
                    new DummyFrameReplacer(this.capability) : null;
        }
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        // Locking the wrapped reader serialises acquisition with any other code that locks it; the
        // listener's reader argument is not used.
        synchronized (this.reader) {
            this.reader.acquireLatestImage(new ImageAvailableConsumer(this, 2));
        }
    }
}
