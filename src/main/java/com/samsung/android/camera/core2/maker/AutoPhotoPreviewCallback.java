/*
 * Routes each camera preview frame to an auto photo maker through one of two static handlers,
 * chosen by the kind fixed at construction.
 */
package com.samsung.android.camera.core2.maker;

import android.media.Image;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;

public final class AutoPhotoPreviewCallback implements CamDevice.PreviewCallback {
    public final int kind;
    public final AutoPhotoMaker maker;

    @Override // com.samsung.android.camera.core2.CamDevice.PreviewCallback
    public final void onPreviewFrame(Image image, CamCapability camCapability) {
        int i = this.kind;
        AutoPhotoMaker autoPhotoMaker = this.maker;
        switch (i) {
            case 0:
                // Kind 0 needs the maker to be an AutoBeautyPhotoMaker, or the cast throws
                // ClassCastException on the first frame; every other kind takes the main preview
                // path.
                AutoBeautyPhotoMaker.dispatchBackgroundPreviewFrame((AutoBeautyPhotoMaker) autoPhotoMaker, image, camCapability);
                return;
            default:
                AutoPhotoMaker.forwardMainPreviewFrame(autoPhotoMaker, image, camCapability);
                return;
        }
    }

    public AutoPhotoPreviewCallback(AutoPhotoMaker autoPhotoMaker, int i) {
        this.kind = i;
        this.maker = autoPhotoMaker;
    }
}
