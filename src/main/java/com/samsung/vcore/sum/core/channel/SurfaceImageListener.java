/*
 * Forwards each image-available callback from an ImageReader to SurfaceChannelImpl.lambda$new$0
 * and holds no state of its own.
 */
package com.samsung.vcore.sum.core.channel;

import android.media.ImageReader;

public final class SurfaceImageListener implements ImageReader.OnImageAvailableListener {
    @Override // android.media.ImageReader.OnImageAvailableListener
    public final void onImageAvailable(ImageReader imageReader) {
        SurfaceChannelImpl.lambda$new$0(imageReader);
    }
}
