/*
 * Passes each thumbnail taken by the camera device to the thumbnail handler of one processing
 * photo maker. An integer kind and the maker are fixed at construction. Kind selects which maker
 * class's static method runs, and the stored maker is cast to that class before the image buffer
 * and capability are handed on. A maker whose class does not match the chosen kind makes the cast
 * throw ClassCastException on the first thumbnail.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.ImageBuffer;

public final class MakerThumbnailCallback implements CamDevice.ThumbnailCallback {
    public final ProcessingPhotoMakerBase base;
    /**
     * Kinds 0 to 5 pick a maker; any other value goes to SingleBokehPhotoMaker.
     */
    public final int kind;

    public MakerThumbnailCallback(ProcessingPhotoMakerBase processingPhotoMakerBase, int i) {
        this.kind = i;
        this.base = processingPhotoMakerBase;
    }

    @Override
    public final void onThumbnailTaken(ImageBuffer imageBuffer, CamCapability camCapability) {
        int i = this.kind;
        ProcessingPhotoMakerBase processingPhotoMakerBase = this.base;
        switch (i) {
            case 0:
                AiHighResPhotoMaker.handleThumbnail((AiHighResPhotoMaker) processingPhotoMakerBase, imageBuffer, camCapability);
                return;
            case 1:
                AutoPhotoMaker.handleThumbnailCallback((AutoPhotoMaker) processingPhotoMakerBase, imageBuffer, camCapability);
                return;
            case 2:
                DualBokehPhotoMaker.handleThumbnail((DualBokehPhotoMaker) processingPhotoMakerBase, imageBuffer, camCapability);
                return;
            case 3:
                MidHighResPhotoMaker.notifyThumbnailTaken((MidHighResPhotoMaker) processingPhotoMakerBase, imageBuffer, camCapability);
                return;
            case 4:
                PortraitZoomPhotoMaker.dispatchThumbnailTaken((PortraitZoomPhotoMaker) processingPhotoMakerBase, imageBuffer, camCapability);
                return;
            case 5:
                ProPhotoMaker.handleThumbnail((ProPhotoMaker) processingPhotoMakerBase, imageBuffer, camCapability);
                return;
            // Out-of-range kinds land here too, so the stored maker must then be a
            // SingleBokehPhotoMaker or a subclass of it.
            default:
                SingleBokehPhotoMaker.handleThumbnail((SingleBokehPhotoMaker) processingPhotoMakerBase, imageBuffer, camCapability);
                return;
        }
    }
}
