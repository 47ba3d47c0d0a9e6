/*
 * Builds a camera maker object chosen by an integer kind that is fixed at construction, so one
 * class can serve as many different MakerFactory.MakerConstructor instances. Each call to
 * construct passes the same class, context and handler straight to the chosen maker's constructor
 * and returns a fresh instance; nothing is kept between calls.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.camera.core2.MakerInterface;

public final class ExtraMakerConstructor implements MakerFactory.MakerConstructor {
    /**
     * Selects the maker type: values 0 through 11 pick a specific maker, and any other value,
     * including negatives, falls to the default branch.
     */
    public final int kind;

    public ExtraMakerConstructor(int kind) {
        this.kind = kind;
    }

    @Override
    public final MakerInterface construct(Class cls, Context context, Handler handler) {
        switch (this.kind) {
            case 0:
                return new YuvHighResPhotoMaker(cls, context, handler);
            case 1:
                return new RearPhotoMaker(cls, context, handler);
            case 2:
                return new SelfiePhotoMaker(cls, context, handler);
            case 3:
                return new MidHighResPortraitZoomPhotoMaker(cls, context, handler);
            case 4:
                return new AutoBeautyPhotoMaker(cls, context, handler);
            case 5:
                return new BeautyPhotoMaker(cls, context, handler);
            case 6:
                return new BokehVideoMaker(cls, context, handler);
            case 7:
                return new PanoramaPhotoMaker(cls, context, handler);
            case 8:
                return new ProPhotoMaker(cls, context, handler);
            case 9:
                return new ProLitePhotoMaker(cls, context, handler);
            case 10:
                return new ProVideoMaker(cls, context, handler);
            case 11:
                return new QrPhotoMaker(cls, context, handler);
            // Reached for kind 12 and for every value not listed above, so an unexpected kind
            // still yields a SaliencyFoodPhotoMaker instead of throwing.
            default:
                return new SaliencyFoodPhotoMaker(cls, context, handler);
        }
    }
}
