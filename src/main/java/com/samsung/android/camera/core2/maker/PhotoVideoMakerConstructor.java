/*
 * Builds a new photo or video maker from a class, context and handler, choosing the concrete maker
 * by the kind fixed at construction. Kinds 0 to 26 each map to one maker type, and every other
 * value, negatives included, produces a QrPhotoMaker, so an out-of-range kind is never reported as
 * an error. A fresh maker is created on every construct call and nothing is cached.
 * MakerFactoryDispatch uses its own kind numbering, so the same kind value builds different makers
 * in the two classes.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.camera.core2.MakerInterface;

public final class PhotoVideoMakerConstructor implements MakerFactory.MakerConstructor {
    /**
     * For example, kind 20 here builds an AutoBeautyPhotoMaker, whereas kind 20 in
     * MakerFactoryDispatch builds an AutoPhotoMaker.
     */
    public final int kind;

    @Override // com.samsung.android.camera.core2.maker.MakerFactory.MakerConstructor
    public final MakerInterface construct(Class cls, Context context, Handler handler) {
        switch (this.kind) {
            case 0:
                return new HighResExpertRawPhotoMaker(cls, context, handler);
            case 1:
                return new MultiExposurePhotoMaker(cls, context, handler);
            case 2:
                return new AstroPhotoMaker(cls, context, handler);
            case 3:
                return new SwNdFilterPhotoMaker(cls, context, handler);
            case 4:
                return new BraraTixVideoMaker(cls, context, handler);
            case 5:
                return new StereoVideoMaker(cls, context, handler);
            case 6:
                return new PortraitZoomPhotoMaker(cls, context, handler);
            case 7:
                return new StereoPhotoMaker(cls, context, handler);
            case 8:
                return new FunPhotoMaker(cls, context, handler);
            case 9:
                return new MidHighResPhotoMaker(cls, context, handler);
            case 10:
                return new YuvHighResPhotoMaker(cls, context, handler);
            case 11:
                return new RearPhotoMaker(cls, context, handler);
            case 12:
                return new SelfiePhotoMaker(cls, context, handler);
            case 13:
                return new MidHighResPortraitZoomPhotoMaker(cls, context, handler);
            case 14:
                return new MirrorPhotoMaker(cls, context, handler);
            case 15:
                return new RearAutoPortraitPhotoMaker(cls, context, handler);
            case 16:
                return new FrontAutoPortraitPhotoMaker(cls, context, handler);
            case 17:
                return new JalleVioPhotoMaker(cls, context, handler);
            case 18:
                return new MidHighResAutoPortraitPhotoMaker(cls, context, handler);
            case 19:
                return new PanoramaPhotoMaker(cls, context, handler);
            case 20:
                return new AutoBeautyPhotoMaker(cls, context, handler);
            case 21:
                return new BeautyPhotoMaker(cls, context, handler);
            case 22:
                return new BokehVideoMaker(cls, context, handler);
            case 23:
                return new DualPanoramaPhotoMaker(cls, context, handler);
            case 24:
                return new ProPhotoMaker(cls, context, handler);
            case 25:
                return new ProLitePhotoMaker(cls, context, handler);
            case 26:
                return new ProVideoMaker(cls, context, handler);
            // Kind 27 and anything outside 0 to 26 reach this fallback.
            default:
                return new QrPhotoMaker(cls, context, handler);
        }
    }

    public PhotoVideoMakerConstructor(int i) {
        this.kind = i;
    }
}
