/*
 * Routes ImageReader image-available callbacks to one of two static SurfaceChannelImpl handlers,
 * chosen by a mode fixed at construction, and passes the handler both the stored channel and the
 * reader.
 */
package com.samsung.android.sum.core.channel;

import android.media.ImageReader;

public final class ImageAvailableDispatcher implements ImageReader.OnImageAvailableListener{
    // Selects which SurfaceChannelImpl handler receives the reader.
    public final int mode;
    public final SurfaceChannelImpl surfaceChannel;

    public ImageAvailableDispatcher(SurfaceChannelImpl surfaceChannel, int mode) {
        this.mode = mode;
        this.surfaceChannel = surfaceChannel;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        switch (mode) {
            case 0:
                SurfaceChannelImpl.handlePrimaryImage(surfaceChannel, imageReader);
                return;
            // Every mode except 0 lands here, so mode 1 and any other value, such as 5 or -1,
            // reach the secondary handler alike.
            default:
                SurfaceChannelImpl.handleSecondaryImage(surfaceChannel, imageReader);
                return;
        }
    }
}
