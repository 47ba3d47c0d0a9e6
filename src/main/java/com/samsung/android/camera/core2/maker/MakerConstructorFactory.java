/*
 * Builds a new camera maker for the photo or video mode named by an integer kind, serving as a
 * MakerFactory.MakerConstructor. The kind is fixed at construction, so each instance always
 * produces the same maker type. On every call the class, context and handler are forwarded to that
 * maker's constructor. Each call creates a fresh maker, so the caller owns the result and nothing
 * is cached here.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.camera.core2.MakerInterface;

public final class MakerConstructorFactory implements MakerFactory.MakerConstructor {
    /**
     * Valid picks run from 0 to 28; any other value yields a FunPhotoMaker through the default
     * branch.
     */
    public final int kind;

    public MakerConstructorFactory(int i) {
        this.kind = i;
    }

    /**
     * Example: new MakerConstructorFactory(11).construct(c, ctx, h) returns a new AutoPhotoMaker
     * built from c, ctx and h.
     */
    @Override
    public final MakerInterface construct(Class cls, Context context, Handler handler) {
        // Each number maps to exactly one maker, so renumbering a case changes which maker every
        // holder of that kind builds.
        switch (this.kind) {
            case 0:
                return new AiHighResPhotoMaker(cls, context, handler);
            case 1:
                return new AquaScenePhotoMaker(cls, context, handler);
            case 2:
                return new SinglePortraitPhotoMaker(cls, context, handler);
            case 3:
                return new SingleBokehPhotoMaker(cls, context, handler);
            case 4:
                return new SlowMotionVideoMaker(cls, context, handler);
            case 5:
                return new SportsPhotoMaker(cls, context, handler);
            case 6:
                return new STVideoMaker(cls, context, handler);
            case 7:
                return new FrcSlowMotionVideoMaker(cls, context, handler);
            case 8:
                return new SuperSlowMotionVideoMaker(cls, context, handler);
            case 9:
                return new HyperMotionVideoMaker(cls, context, handler);
            case 10:
                return new BeautyVideoMaker(cls, context, handler);
            case 11:
                return new AutoPhotoMaker(cls, context, handler);
            case 12:
                return new VideoMaker(cls, context, handler);
            case 13:
                return new SuperNightPhotoMaker(cls, context, handler);
            case 14:
                return new MultiViewVideoMaker(cls, context, handler);
            case 15:
                return new QuickTakeVideoMaker(cls, context, handler);
            case 16:
                return new ProSlowMotionVideoMaker(cls, context, handler);
            case 17:
                return new SimplePhotoMaker(cls, context, handler);
            case 18:
                return new ExpertRawPhotoMaker(cls, context, handler);
            case 19:
                return new DualBokehPhotoMaker(cls, context, handler);
            case 20:
                return new HighResExpertRawPhotoMaker(cls, context, handler);
            case 21:
                return new MultiExposurePhotoMaker(cls, context, handler);
            case 22:
                return new AstroPhotoMaker(cls, context, handler);
            case 23:
                return new SwNdFilterPhotoMaker(cls, context, handler);
            case 24:
                return new BraraTixVideoMaker(cls, context, handler);
            case 25:
                return new StereoVideoMaker(cls, context, handler);
            case 26:
                return new PortraitZoomPhotoMaker(cls, context, handler);
            case 27:
                return new StereoPhotoMaker(cls, context, handler);
            case 28:
                return new MidHighResPhotoMaker(cls, context, handler);
            // Kind 29 and any unlisted value, including negative ones, land here, so a wrong kind
            // silently builds a FunPhotoMaker instead of throwing.
            default:
                return new FunPhotoMaker(cls, context, handler);
        }
    }
}
