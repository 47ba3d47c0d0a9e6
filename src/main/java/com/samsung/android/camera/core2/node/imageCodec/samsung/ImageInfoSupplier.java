package com.samsung.android.camera.core2.node.imageCodec.samsung;

import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.function.Supplier;

/**
 * Mode 0 yields the camera id string; mode 1 and any other value the image size (what the v2 UDC
 * node's getImageSize gives).
 */
public final class ImageInfoSupplier implements Supplier {
    public final int mode;
    public final ImageInfo info;

    public ImageInfoSupplier(ImageInfo info, int n) {
        this.mode = n;
        this.info = info;
    }


    @Override
    public final Object get() {
        int n = this.mode;
        ImageInfo imageInfo = this.info;
        switch (n) {
            default: {
                return imageInfo.getSize();
            }
            case 1: {
                return imageInfo.getSize();
            }
            // Case 0 falls through to the camera id lookup below.
            case 0: 
        }
        return SecImageCodecNodeBase.getCaptureResultString(imageInfo);
    }
}
