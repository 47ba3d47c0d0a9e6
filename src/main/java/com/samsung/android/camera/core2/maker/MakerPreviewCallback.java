/*
 * Receives each preview frame from the camera device and hands it to the preview handler of the
 * maker it belongs to. The maker and an integer kind are fixed at construction. Kind decides which
 * maker class's static processPreviewImage runs, and that method gets the stored maker, cast to
 * its own type, plus the frame and its capability. Kind and maker must agree: the cast throws
 * ClassCastException if the stored maker is neither that class nor a subclass of it. Nothing is
 * kept between frames here.
 */
package com.samsung.android.camera.core2.maker;

import android.media.Image;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;

public final class MakerPreviewCallback implements CamDevice.PreviewCallback {
    /**
     * The maker that owns this callback and receives every frame.
     */
    public final MakerBase base;
    /**
     * Values 0 to 14 pick a maker class; any other value sends frames to VideoMaker.
     */
    public final int kind;

    public MakerPreviewCallback(MakerBase makerBase, int i) {
        this.kind = i;
        this.base = makerBase;
    }

    @Override
    public final void onPreviewFrame(Image image, CamCapability camCapability) {
        int i = this.kind;
        MakerBase makerBase = this.base;
        // Example: built with an AutoPhotoMaker and kind 2, each frame reaches
        // AutoPhotoMaker.processPreviewImage along with that maker, the image and the capability.
        switch (i) {
            case 0:
                AiHighResPhotoMaker.processPreviewImage((AiHighResPhotoMaker) makerBase, image, camCapability);
                return;
            case 1:
                AutoBeautyPhotoMaker.processPreviewImage((AutoBeautyPhotoMaker) makerBase, image, camCapability);
                return;
            case 2:
                AutoPhotoMaker.processPreviewImage((AutoPhotoMaker) makerBase, image, camCapability);
                return;
            case 3:
                BeautyPhotoMaker.processPreviewImage((BeautyPhotoMaker) makerBase, image, camCapability);
                return;
            case 4:
                BeautyVideoMaker.processPreviewImage((BeautyVideoMaker) makerBase, image, camCapability);
                return;
            case 5:
                DualBokehPhotoMaker.processPreviewImage((DualBokehPhotoMaker) makerBase, image, camCapability);
                return;
            case 6:
                FunPhotoMaker.processPreviewImage((FunPhotoMaker) makerBase, image, camCapability);
                return;
            case 7:
                MidHighResPhotoMaker.processPreviewImage((MidHighResPhotoMaker) makerBase, image, camCapability);
                return;
            case 8:
                PanoramaPhotoMaker.processPreviewImage((PanoramaPhotoMaker) makerBase, image, camCapability);
                return;
            case 9:
                ProPhotoMaker.processPreviewImage((ProPhotoMaker) makerBase, image, camCapability);
                return;
            case 10:
                QrPhotoMaker.processPreviewImage((QrPhotoMaker) makerBase, image, camCapability);
                return;
            case 11:
                SaliencyFoodPhotoMaker.processPreviewImage((SaliencyFoodPhotoMaker) makerBase, image, camCapability);
                return;
            case 12:
                SingleBokehPhotoMaker.processPreviewImage((SingleBokehPhotoMaker) makerBase, image, camCapability);
                return;
            case 13:
                SlowMotionVideoMaker.processPreviewImage((SlowMotionVideoMaker) makerBase, image, camCapability);
                return;
            case 14:
                SuperNightPhotoMaker.processPreviewImage((SuperNightPhotoMaker) makerBase, image, camCapability);
                return;
            // Also taken for out-of-range kinds, which then require the stored maker to be a
            // VideoMaker or a subclass of it.
            default:
                VideoMaker.processPreviewImage((VideoMaker) makerBase, image, camCapability);
                return;
        }
    }
}
