/*
 * Writes each accepted value into one ImageInfo fixed at construction: type 0 stores a
 * CaptureMetadata, and any other type stores a JPEG orientation.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.function.Consumer;

/**
 * Image Info Consumer
 * Sets value to ImageInfo.
 */
public final class ImageInfoConsumer implements Consumer {
    public final ImageInfo info;
    public final int type;

    public ImageInfoConsumer(ImageInfo info, int type) {
        this.info = info;
        this.type = type;
    }

    @Override
    public final void accept(Object param) {
        switch (type) {
            case 0:
                info.setCaptureMetadata((CaptureMetadata) param);
                break;
            default:
                // The Integer cast throws ClassCastException when a consumer of this type is
                // handed anything other than an Integer.
                info.setJpegOrientation((Integer) param);
                break;
        }
    }
}
