/*
 * Lets one PreviewCallback class serve fourteen maker types. The maker is stored as MakerBase and
 * cast down at frame time to the concrete maker the selector names. That maker's static handler
 * then receives the Image and the CamCapability unchanged.
 */
package com.samsung.android.camera.core2.maker;

import android.media.Image;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;

/**
 * Forwards preview frames to the maker handler chosen by {@code mSelector}.
 */
public final class PreviewFrameDispatcher implements CamDevice.PreviewCallback {
    public final MakerBase mMaker;
    public final int mSelector;

    public PreviewFrameDispatcher(MakerBase maker, int selector) {
        mSelector = selector;
        mMaker = maker;
    }

    @Override
    public void onPreviewFrame(Image image, CamCapability cam) {
        // The selector and the maker must be paired correctly at construction. For example,
        // selector 6 with anything other than a PanoramaPhotoMaker throws ClassCastException on
        // the first frame, not when the callback is built.
        switch (mSelector) {
            case 0:
                AiHighResPhotoMaker.processQrPreviewImage((AiHighResPhotoMaker) mMaker, image, cam);
                break;

            case 1:
                BeautyPhotoMaker.processPreviewFrame((BeautyPhotoMaker) mMaker, image, cam);
                break;

            case 2:
                BeautyVideoMaker.processPreviewFrame((BeautyVideoMaker) mMaker, image, cam);
                break;

            case 3:
                DualBokehPhotoMaker.processPreviewFrame((DualBokehPhotoMaker) mMaker, image, cam);
                break;

            case 4:
                FunPhotoMaker.dispatchPreviewImage((FunPhotoMaker) mMaker, image, cam);
                break;

            case 5:
                MidHighResPhotoMaker.forwardPreviewFrame((MidHighResPhotoMaker) mMaker, image, cam);
                break;

            case 6:
                PanoramaPhotoMaker.processPreviewFrame((PanoramaPhotoMaker) mMaker, image, cam);
                break;

            case 7:
                ProPhotoMaker.processPreviewFrame((ProPhotoMaker) mMaker, image, cam);
                break;

            case 8:
                QrPhotoMaker.processPreviewFrame((QrPhotoMaker) mMaker, image, cam);
                break;

            case 9:
                SaliencyFoodPhotoMaker.processPreviewFrame((SaliencyFoodPhotoMaker) mMaker, image, cam);
                break;

            case 10:
                SingleBokehPhotoMaker.processPreviewFrame((SingleBokehPhotoMaker) mMaker, image, cam);
                break;

            case 11:
                SlowMotionVideoMaker.processPreviewFrame((SlowMotionVideoMaker) mMaker, image, cam);
                break;

            case 12:
                SuperNightPhotoMaker.runBackgroundPreviewChain((SuperNightPhotoMaker) mMaker, image, cam);
                break;

            // Values outside 0 to 12 reach the video maker branch.
            default:
            case 13:
                VideoMaker.processPreviewFrame((VideoMaker) mMaker, image, cam);
                break;
        }
    }
}
